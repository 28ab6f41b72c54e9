/*
 * Shows a searchable list of time zones fetched from the user repository and returns the id of the
 * tapped one to the caller. The caller launches it via createIntent with the current time zone id
 * under the "id" extra. onCreate reads that id, configures the list, its name filter and its click
 * handler, then observes the time zone list. onCreateOptionsMenu wires the search field to the
 * adapter filter, and a tap sets RESULT_OK with the chosen id under the same "id" key before
 * finishing.
 */
package com.solnotor.lorlalia.v2.features.user.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import com.solnotor.lorlalia.sdk.android.core.model.TimeZoneInfo
import app.network.ResourceObserver
import app.ui.itemlist.SelectableItemList
import app.user.UserService
import items.TimeZoneListItem
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.solnotor.lorlalia.v2.utils.extension.tintSearchViewIcons
import com.solnotor.lorlalia.v2.utils.extension.showErrorDialog
import io.UserRepository2
import kotlinx.android.synthetic.main.activity_select_item.*

class SelectTimeZoneActivity : BaseActivity() {

    private val adapter = SelectableItemList<TimeZoneListItem>()

    // Passed with the fetched data when list items are created; defaults to 0 when the intent has
    // no "id" extra.
    private var selectedId = 0

    // Only set in onCreateOptionsMenu; accessing it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var searchView: SearchView

    companion object {

        fun createIntent(context: Context, selectedId: Int): Intent {
            // The "id" key is shared with the getIntExtra in onCreate and with the result intent.
            return Intent(context, SelectTimeZoneActivity::class.java).putExtra("id", selectedId)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_item)

        setupToolbarWithAppColor(toolbar, true, true, true)

        selectedId = intent.getIntExtra("id", 0)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        recyclerView.itemAnimator?.apply {
            addDuration = 350L
            removeDuration = 350L
            changeDuration = 350L
            moveDuration = 350L
        }
        // Keeps items whose time zone name contains the query, ignoring case; a query of "lon"
        // keeps "London", and an empty query keeps all items.
        adapter.itemFilter.withFilterPredicate { item, constraint ->
            item.timeZone.name.contains(constraint.toString(), true)
        }
        // Returns the time zone id rather than the row position; true reports the click as
        // consumed.
        adapter.withOnClickListener { view, holder, item, position  ->
            setResult(RESULT_OK, Intent().putExtra("id", item.timeZone.timeZoneId))
            finish()
            true
        }

        // Observed with the activity as lifecycle owner, so no callback arrives after it is
        // destroyed; a fresh repository is created on every onCreate.
        UserRepository2(this, UserStorage(this), UserService(this, AppVersionConfig.instance)).getAvailableTimeZones().observe(this, object : ResourceObserver<List<TimeZoneInfo>>() {
            override fun onSuccess(data: List<TimeZoneInfo>) {
                adapter.addItems(TimeZoneListItem.create(data, selectedId))
            }

            // Data passed with an error is still listed; the dialog appears only when the error
            // carries no data.
            override fun onError(data: List<TimeZoneInfo>?, message: String) {
                if(data != null) { onSuccess(data) }
                else {
                    showErrorDialog()
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_search, menu)

        searchView = menu.findItem(R.id.search).actionView as SearchView
        searchView.tintSearchViewIcons()

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Each text change refilters immediately; false from both callbacks leaves
            // SearchView's default behaviour in place.
            override fun onQueryTextChange(newText: String): Boolean {
                adapter.filter(newText)
                return false
            }
        })

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The up arrow finishes without a result, so the caller gets RESULT_CANCELED.
        return if(id == android.R.id.home)  {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

}
