/*
 * Hosts one of three screens in a single container, chosen by the integer "type" extra that
 * newIntent puts on the intent. onCreate sets the layout and toolbar, then reads the type: 1 shows
 * music, 2 shows outdoor audio, 3 shows the device calendar, and any other value closes the
 * activity. Each show method sets the action bar title and then swaps the fragment into the
 * container. The toolbar's home button behaves like a back press.
 */
package com.solnotor.lorlalia.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.meltelor.DeviceCalendarFragment;
import app.settings.ui.MusicConnectFragment;
import app.settings.ui.OutdoorAudioFragment;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class CommonActivity extends BaseActivity {

  /**
   * Only types 1, 2 and 3 open a screen; any other value makes the activity finish as soon as it
   * is created.
   */
  public static Intent newIntent(int type, Context context) {
    return new Intent(context, CommonActivity.class)
        .putExtra("type", type);
  }

  private void showCalendarFragment(){
    getSupportActionBar().setTitle(R.string.device_calendar_title);
    // replace rather than add, so the container holds one fragment at a time.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, DeviceCalendarFragment.getInstance())
        .commit();
  }
  private void showOutdoorFragment(){
    getSupportActionBar().setTitle(R.string.menu_outdoor);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, OutdoorAudioFragment.newInstance())
        .commit();
  }
  private void showMusicFragment(){
    getSupportActionBar().setTitle(R.string.unity_music_text);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, MusicConnectFragment.newInstance())
        .commit();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_common);
    setupToolbarWithAppColor((Toolbar) findViewById(R.id.toolbar), true,true,true);

    // A missing extra reads as 0, which hits the default branch and finishes the activity.
    final int type = getIntent().getIntExtra("type", 0);
    switch (type){
      case 1: showMusicFragment();
        break;
      case 2: showOutdoorFragment();
        break;
      case 3: showCalendarFragment();
        break;
      default: finish();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow is routed to the back press instead of navigating to a parent screen.
    if(item.getItemId() == android.R.id.home){
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
