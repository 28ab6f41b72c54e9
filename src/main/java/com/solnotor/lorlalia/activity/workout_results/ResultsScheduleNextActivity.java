/*
 * Lets the user pick a date and time for a next session and add it to the device calendar,
 * starting one day ahead at the current time. A click on the left button opens a
 * DatePickerFragment whose choice is copied into the calendar field and shown as title and
 * subtitle. Any other click checks calendar permissions and passes that calendar, with the name
 * and location extras, to CalendarEventInserter. The inserter answers through onEventInserted or
 * onEventFailed, which set scheduled and swap the header and content views. After success the
 * activity posts itself as a Runnable that opens the home page after three seconds and finishes.
 */
package com.solnotor.lorlalia.activity.workout_results;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.support.UiUtils;
import com.solnotor.lorlalia.v2.features.home.HomeActivity;

import app.base.BaseActivity;
import app.calendar3.CalendarEventInserter;
import app.colors.ContextColors;
import app.databinding.ToolbarBinding;
import app.datepicker.DatePickerFragment;
import constants.FacilityConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ResultsScheduleNextActivity extends BaseActivity implements View.OnClickListener, Runnable, CalendarEventInserter.CalendarInsertListener, DatePickerFragment.DatePickerListener {

	private ToolbarBinding binding;

	/**
	 * Date and time of the event to insert. onDateSelected overwrites its millis in place, so the
	 * same instance is handed to the picker and to the inserter.
	 */
	private Calendar calendar;
	/**
	 * True once the inserter reports success. It decides which layout is shown and is kept across
	 * recreation under args_scheduled.
	 */
	private boolean scheduled;
	private CalendarEventInserter eventCreator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		getWindow().setBackgroundDrawable(null);
		
		calendar = Calendar.getInstance();
		// Relies on the lenient Calendar to roll over: on the last day of a month the day becomes,
		// for example, 32 and normalizes to the 1st of the next month. The time of day stays at
		// the current time.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);

		binding  = DataBindingUtil.setContentView(this, R.layout.activity_results_schedule_next);
		binding.setClickListener(this);

		// Restoring true shows the success view again and, through updateScheduledViews, posts the
		// delayed jump home again.
		scheduled = savedInstanceState != null && savedInstanceState.getBoolean("args_scheduled", false);
		updateScheduledViews();
		updateDateTimeText();

		setupToolbarWithAppColor(binding.toolbar, true, true, true);
		getSupportActionBar().setHomeAsUpIndicator(ContextColors.getTintedDrawable(this, R.drawable.ic_close_white, ContextCompat.getColor(this, FacilityConstants.isCustomApp ? R.color.color_facility_secondary : R.color.accent_colour)));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("args_scheduled", scheduled);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending delayed run so HomeActivity is not opened after this activity is
		// destroyed, then cancels any insert in flight.
		binding.contentLayout.removeCallbacks(this);

		if (eventCreator != null)
			eventCreator.cancel();

		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// 123 is the request code passed in addCalendarEvent. An empty result array leaves granted
		// true, and addCalendarEvent checks both permissions again before inserting.
		if (requestCode == 123) {
			boolean granted = true;

			for (int permissionResult : grantResults) {
				if (permissionResult != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}

			if (granted)
				addCalendarEvent();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the left button opens the picker; any other click routed here tries to insert the
		// event.
		if (v.equals(binding.leftButton))
			DatePickerFragment.newInstance(calendar).show(getSupportFragmentManager(), "datePicker");
		else
			addCalendarEvent();
	}

	@Override
	public void onDateSelected(Calendar calendar) {
		this.calendar.setTimeInMillis(calendar.getTimeInMillis());

		updateDateTimeText();
	}
	
	@Override
	public void run() {
		HomeActivity.openPage(this, "MyMovement");
		finish();
	}

	private void addCalendarEvent() {
		// Both calendar permissions are required. If either is missing, both are requested and the
		// flow resumes in onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED ||
				ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 123);
			return;
		}

		hidePageLoading();

		// Extras set by start; an absent extra comes back as null.
		String activityName = getIntent().getStringExtra("args_activity_name");
		String activityLocation = getIntent().getStringExtra("args_activity_location");

		eventCreator = new CalendarEventInserter(this, calendar, activityName, activityLocation, this);
		eventCreator.insertDefault();
	}

	private void updateDateTimeText() {
		SimpleDateFormat dateFormat;
		SimpleDateFormat timeFormat;

		dateFormat = new SimpleDateFormat("d MMMM yyyy", UiUtils.getCurrentLocale(this));
		binding.setTitle(dateFormat.format(calendar.getTime()));

		// Follows the device clock setting, so 14:05 shows as 14:05 in 24-hour mode and as 2:05
		// with the locale's AM/PM marker otherwise.
		String format = DateFormat.is24HourFormat(this) ? "H:mm" : "h:mm aaa";
		timeFormat = new SimpleDateFormat(format, UiUtils.getCurrentLocale(this));

		binding.setSubtitle(timeFormat.format(calendar.getTime()));
	}
	
	private void updateScheduledViews() {
		binding.headerLayout.setVisibility(scheduled ? View.GONE : View.VISIBLE);
		binding.contentLayout.setVisibility(scheduled ? View.VISIBLE : View.GONE);
		
		// Only the scheduled state starts the 3 second timer that ends in run.
		if (scheduled)	
			binding.contentLayout.postDelayed(this, 3000);
	}

	public static void start(Activity activity, String activityName, String activityLocation) {
		Intent intent = new Intent(activity, ResultsScheduleNextActivity.class);
		intent.putExtra("args_activity_location", activityLocation);
		intent.putExtra("args_activity_name", activityName);

		activity.startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			// The home button carries the tinted close icon set in onCreate and acts as back.
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onEventFailed() {
		showPageLoading();
		scheduled = false;
		updateScheduledViews();
	}

	@Override
	public void onEventInserted() {
		showPageLoading();
		scheduled = true;
		updateScheduledViews();
	}
}
