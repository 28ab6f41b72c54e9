/*
 * Screen that lists personal records for one record kind. start passes the kind's string form as
 * an intent extra. onCreate sets up the toolbar and an empty list adapter, then hands the kind to
 * a loader. The loader callbacks parse the kind back into a RecordKind, build a
 * PersonalRecordsLoader and push the loaded records into the adapter. Without the extra, the
 * activity finishes right after setup.
 */
package com.solnotor.lorlalia.user.personalrecords;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.sync.WorkoutTracker;
import challenges.ChallengeAdapter;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordKind;

import app.databinding.HrMonitorBindingBase;

import app.base.BaseActivity;

import records2.PersonalRecordsLoader;

public class PersonalRecordsByKindActivity extends BaseActivity {

    private HrMonitorBindingBase binding;
    private ChallengeAdapter adapter;

    /**
     * recordKind must be non-null; its toString value is what onCreateLoader later parses with
     * valueOf.
     */
    public static void start(Activity activity, RecordKind recordKind) {
        Intent intent = new Intent(activity, PersonalRecordsByKindActivity.class);
        intent.putExtra("args_personal_record_kind", recordKind.toString());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_records_by_kind);
        // The binding's expanded flag stays true until a non-null load result sets it to false.
        binding.setExpanded(true);

        setupToolbarWithAppColor(binding.toolbar, true, true, true);
        getSupportActionBar().setTitle(getString(R.string.personalrecord_title));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        adapter = new ChallengeAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        // Checked after the adapter is attached, so the list exists even on this path; finish is
        // followed by return so the loader never starts.
        if (TextUtils.isEmpty(getIntent().getStringExtra("args_personal_record_kind"))) {
            finish();
            return;
        }

        Bundle args = new Bundle();
        args.putString("args_personal_record_kind", getIntent().getStringExtra("args_personal_record_kind"));
        // Loader id 71. initLoader reuses an existing loader with that id after a configuration
        // change, so args only matter when the loader is first created.
        getSupportLoaderManager().initLoader(71, args, loaderCallbacks);

        WorkoutTracker.track(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up item is handled like the back button.
        if(android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private LoaderManager.LoaderCallbacks<PersonalRecordsLoader.LoadResult> loaderCallbacks = new LoaderManager.LoaderCallbacks<PersonalRecordsLoader.LoadResult>() {
        @Override
        public Loader<PersonalRecordsLoader.LoadResult> onCreateLoader(int id, Bundle args) {
            // valueOf throws IllegalArgumentException unless the string exactly matches a constant
            // name, so this relies on RecordKind's string form equalling that name.
            RecordKind recordKind = RecordKind.valueOf(args.getString("args_personal_record_kind"));
            return new PersonalRecordsLoader(PersonalRecordsByKindActivity.this, recordKind);
        }

        @Override
        public void onLoadFinished(Loader<PersonalRecordsLoader.LoadResult> loader, PersonalRecordsLoader.LoadResult result) {
            // A null result leaves both the list and the expanded flag unchanged.
            if (result != null) {
                binding.setExpanded(false);
                adapter.setItems(result.records);
            }
        }

        @Override
        public void onLoaderReset(Loader<PersonalRecordsLoader.LoadResult> loader) {
        }
    };
}
