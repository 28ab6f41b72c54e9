package com.solnotor.lorlalia.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.meltelor.MelteLorFragment;
import app.settings.ui.MusicConnectFragment;
import app.settings.ui.OutdoorAudioFragment;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

/**
 * Hosts one of three settings screens in R.id.container, chosen by the "type" int extra passed to
 * newIntent.
 */
public class CommonActivity extends BaseActivity {

  public static Intent newIntent(int type, Context context) {
    return new Intent(context, CommonActivity.class)
        .putExtra("type", type);
  }

  private void showCalendarFragment(){
    getSupportActionBar().B(R.string.device_calendar_title);
    getSupportFragmentManager().m()
        .s(R.id.container, MelteLorFragment.newInstance())
        .j();
  }
  private void showOutdoorFragment(){
    getSupportActionBar().B(R.string.menu_outdoor);
    getSupportFragmentManager().m()
        .s(R.id.container, OutdoorAudioFragment.newInstance())
        .j();
  }
  private void showMusicFragment(){
    getSupportActionBar().B(R.string.unity_music_text);
    getSupportFragmentManager().m()
        .s(R.id.container, MusicConnectFragment.newInstance())
        .j();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_common);
    setupToolbarWithAppColor((Toolbar) findViewById(R.id.toolbar), true,true,true);

    // Missing extra reads as 0, which matches no case, so the activity finishes without showing
    // anything. Valid types are 1 music, 2 outdoor, 3 calendar.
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
    // The toolbar up arrow behaves like the system back button.
    if(item.getItemId() == android.R.id.home){
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
