/*
 * Shows four radio options for a calendar event virtual filter, preselects the option passed in
 * the launching intent, and returns the chosen option as an activity result when the user goes
 * back. The companion builds and parses intents, storing the VirtualType as its ordinal under one
 * extra key that both the launch intent and the result intent use. Four listener fields send check
 * changes to companion handlers. Each handler detaches all listeners, unchecks the other options,
 * records its button in selectedButton, and then reattaches the listeners. onCreate has to attach
 * the listeners before it checks the initial option, and onBackPressed maps selectedButton back to
 * a type.
 */
package com.solnotor.lorlalia.v2.features.classes.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter
import com.solnotor.lorlalia.v2.utils.extension.setViewPadding

/**
 * Activity that lets the user select the type of virtual filter,
 * like "All" or "Virtual".
 */
class SelectCalendarEventVirtualFilterActivity : BaseActivity() {

    /**
     * Intent helpers and check handlers live here, and the handlers receive the activity as an
     * explicit argument.
     */
    companion object FilterIntents {

        /**
         * The launch intent and the result intent use the same key, so parseType can read either
         * one.
         */
        private const val EXTRA_VIRTUAL_FILTER_TYPE = "type"

        /**
         * The type travels as its enum ordinal, so the stored int only means the same thing while
         * VirtualType keeps its declaration order.
         */
        fun createIntent(
            context: Context,
            type: CalendarEventFilter.VirtualType
        ): Intent = Intent(context, SelectCalendarEventVirtualFilterActivity::class.java)
            .putExtra(EXTRA_VIRTUAL_FILTER_TYPE, type.ordinal)

        /**
         * Returns null when there is no intent or no extra. onCreate then falls back to Virtual.
         */
        fun parseType(intent: Intent?): CalendarEventFilter.VirtualType? {
            // A null intent and a missing extra both end up as -1, which acts as the "no type"
            // marker.
            val i = intent?.getIntExtra(EXTRA_VIRTUAL_FILTER_TYPE, -1) ?: -1
            return if (i == -1) {
                null
            } else {
                // This reverses createIntent: values()[i] returns the constant whose ordinal was
                // stored.
                CalendarEventFilter.VirtualType.values()[i]
            }
        }

        // Each handler keeps exactly one option checked: checking one clears the others,
        // unchecking the currently selected one checks it again.
        private fun handleAllChecked(
            activity: SelectCalendarEventVirtualFilterActivity,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            // The handler detaches listeners first, so the programmatic isChecked changes below do
            // not call these handlers again and recurse.
            activity.clearCheckListeners()
            if (isChecked) {
                activity.findViewById<RadioButton>(R.id.virtual_not_virtual).isChecked = false
                activity.findViewById<RadioButton>(R.id.virtual_virtual).isChecked = false
                activity.findViewById<RadioButton>(R.id.virtual_live).isChecked = false
            } else {
                // Here the button has just been unchecked. It is turned back on only when it is
                // the current selection, so at least one option stays checked.
                val id = button.id
                when (id) {
                    activity.selectedButton?.id -> {
                        activity.findViewById<RadioButton>(R.id.virtual_all).isChecked = true
                    }
                }
            }
            // The button is recorded in both branches. onBackPressed and the next handler call
            // read this value.
            activity.selectedButton = button as RadioButton?
            activity.setCheckListeners()
        }

        /**
         * This follows the same pattern as handleAllChecked, with virtual_virtual as the option it
         * owns.
         */
        private fun handleVirtualChecked(
            activity: SelectCalendarEventVirtualFilterActivity,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            activity.clearCheckListeners()
            if (isChecked) {
                activity.findViewById<RadioButton>(R.id.virtual_not_virtual).isChecked = false
                activity.findViewById<RadioButton>(R.id.virtual_all).isChecked = false
                activity.findViewById<RadioButton>(R.id.virtual_live).isChecked = false
            } else {
                val id = button.id
                when (id) {
                    activity.selectedButton?.id -> {
                        activity.findViewById<RadioButton>(R.id.virtual_virtual).isChecked = true
                    }
                }
            }
            activity.selectedButton = button as RadioButton?
            activity.setCheckListeners()
        }

        /**
         * This is the same pattern, with virtual_not_virtual as the option it owns.
         */
        private fun handleNotVirtualChecked(
            activity: SelectCalendarEventVirtualFilterActivity,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            activity.clearCheckListeners()
            if (isChecked) {
                activity.findViewById<RadioButton>(R.id.virtual_virtual).isChecked = false
                activity.findViewById<RadioButton>(R.id.virtual_all).isChecked = false
                activity.findViewById<RadioButton>(R.id.virtual_live).isChecked = false
            } else {
                val id = button.id
                when (id) {
                    activity.selectedButton?.id -> {
                        activity.findViewById<RadioButton>(R.id.virtual_not_virtual).isChecked = true
                    }
                }
            }
            activity.selectedButton = button as RadioButton?
            activity.setCheckListeners()
        }

        /**
         * This is the same pattern, with virtual_live as the option it owns. For example, with
         * Virtual checked, tapping Live unchecks All, Virtual and NotVirtual without callbacks and
         * sets selectedButton to Live.
         */
        private fun handleLiveChecked(
            activity: SelectCalendarEventVirtualFilterActivity,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            activity.clearCheckListeners()
            if (isChecked) {
                activity.findViewById<RadioButton>(R.id.virtual_virtual).isChecked = false
                activity.findViewById<RadioButton>(R.id.virtual_all).isChecked = false
                activity.findViewById<RadioButton>(R.id.virtual_not_virtual).isChecked = false
            } else {
                val id = button.id
                when (id) {
                    activity.selectedButton?.id -> {
                        activity.findViewById<RadioButton>(R.id.virtual_live).isChecked = true
                    }
                }
            }
            activity.selectedButton = button as RadioButton?
            activity.setCheckListeners()
        }

    }

    /**
     * The listeners are stored as fields, so setCheckListeners reattaches the same instances each
     * time. Each one captures this activity.
     */
    private val allListener =
        CompoundButton.OnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            handleAllChecked(this, button, isChecked)
        }

    private val virtualListener =
        CompoundButton.OnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            handleVirtualChecked(this, button, isChecked)
        }

    private val notVirtualListener =
        CompoundButton.OnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            handleNotVirtualChecked(this, button, isChecked)
        }

    private val liveListener =
        CompoundButton.OnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            handleLiveChecked(this, button, isChecked)
        }

    /**
     * The last button a handler ran for. It stays null until a handler fires, and onBackPressed
     * then reports All.
     */
    private var selectedButton: RadioButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_calendar_event_virtual_filter)

        setupToolbarWithAppColor(
            findViewById<Toolbar>(R.id.toolbar),
            true,
            true,
            true
        )

        findViewById<RadioButton>(R.id.virtual_all).setViewPadding()
        findViewById<RadioButton>(R.id.virtual_virtual).setViewPadding()
        findViewById<RadioButton>(R.id.virtual_not_virtual).setViewPadding()
        findViewById<RadioButton>(R.id.virtual_live).setViewPadding()

        // Listeners must be attached before the initial option is checked below. That check then
        // runs a handler, which sets selectedButton. Otherwise going back without touching
        // anything would return All.
        setCheckListeners()

        // With no type in the intent, Virtual is preselected.
        val type = parseType(intent) ?: CalendarEventFilter.VirtualType.Virtual
        when (type) {
            CalendarEventFilter.VirtualType.All -> {
                findViewById<RadioButton>(R.id.virtual_all).isChecked = true
            }
            CalendarEventFilter.VirtualType.Virtual -> {
                findViewById<RadioButton>(R.id.virtual_virtual).isChecked = true
            }
            CalendarEventFilter.VirtualType.NotVirtual -> {
                findViewById<RadioButton>(R.id.virtual_not_virtual).isChecked = true
            }
            CalendarEventFilter.VirtualType.Live -> {
                findViewById<RadioButton>(R.id.virtual_live).isChecked = true
            }
        }
    }

    /**
     * Called by the handlers before they change check states, and always paired with
     * setCheckListeners afterwards.
     */
    private fun clearCheckListeners() {
        findViewById<RadioButton>(R.id.virtual_all).setOnCheckedChangeListener(null)
        findViewById<RadioButton>(R.id.virtual_virtual).setOnCheckedChangeListener(null)
        findViewById<RadioButton>(R.id.virtual_not_virtual).setOnCheckedChangeListener(null)
        findViewById<RadioButton>(R.id.virtual_live).setOnCheckedChangeListener(null)
    }

    /**
     * Used in onCreate and at the end of each handler.
     */
    private fun setCheckListeners() {
        findViewById<RadioButton>(R.id.virtual_all).setOnCheckedChangeListener(allListener)
        findViewById<RadioButton>(R.id.virtual_virtual).setOnCheckedChangeListener(virtualListener)
        findViewById<RadioButton>(R.id.virtual_not_virtual).setOnCheckedChangeListener(notVirtualListener)
        findViewById<RadioButton>(R.id.virtual_live).setOnCheckedChangeListener(liveListener)
    }

    /**
     * Going back is how the user confirms a choice. The result is set and the activity finishes
     * here without calling super.
     */
    override fun onBackPressed() {
        val intent = Intent()
        // The ids here come from R.id while the views are looked up through R.id. The mapping
        // only works while both name the same ids.
        val type = when (selectedButton?.id) {
            R.id.virtual_virtual -> CalendarEventFilter.VirtualType.Virtual
            R.id.virtual_not_virtual -> CalendarEventFilter.VirtualType.NotVirtual
            R.id.virtual_live -> CalendarEventFilter.VirtualType.Live
            else -> CalendarEventFilter.VirtualType.All
        }
        // The extra goes under the same key and ordinal encoding as createIntent, so the caller
        // can decode it with parseType.
        val resultIntent = intent.putExtra(EXTRA_VIRTUAL_FILTER_TYPE, type.ordinal)
        // The result is reported as RESULT_OK even though the user left with back, and it must be
        // set before finish() so the caller receives it.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

}
