/*
 * Shows the booking rules in a list under a toolbar tinted with the facility's secondary color.
 * createIntent adds no extras, so the list content comes entirely from BookingRulesAdapter.
 */
package com.solnotor.lorlalia.v2.features.classes.details.rules

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import booking.BookingRulesAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor

class CalendarEventBookingRulesActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, CalendarEventBookingRulesActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_caledar_event_booking_rules)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), getFacilitySecondaryColor(), true, true, true)
        findViewById<RecyclerView>(R.id.booking_rules_list).setAdapter(BookingRulesAdapter())

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Pressing the up arrow finishes the activity, which returns to whichever screen
            // started it.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        // Menu items other than the up arrow are handled by the base activity.
        return super.onOptionsItemSelected(item)
    }

}
