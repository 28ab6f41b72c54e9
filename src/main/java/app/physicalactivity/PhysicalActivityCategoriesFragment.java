/*
 * Shows three fixed categories (cardio, strength and stretching) for adding an exercise, and sends
 * a tap to the matching screen along with the request the fragment was created with. The request
 * travels as Gson JSON in the fragment arguments. newInstance writes it and onCreateView reads it
 * back, so the options menu, which reads request, relies on onCreateView having run first.
 * Submitted search text is not searched here; it is handed to the host activity through
 * SearchHost. The menu also offers a scan action, and the lifecycle callbacks forward pause,
 * resume and save-state to the presenter.
 */
package app.physicalactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentGroupTypes;
import com.solnotor.lorlalia.v2.features.scan.ScanActivity;
import com.solnotor.lorlalia.v2.features.scan.ScanViewModel;
import com.solnotor.lorlalia.v2.utils.extension.ViewExtensionsKtKt;
import com.solnotor.lorlalia.workout.activity.add.AddExerciseActivity;
import com.solnotor.lorlalia.workout.activity.add.BodyPartCategoriesActivity;
import com.solnotor.lorlalia.workout.activity.add.EquipmentTypesByGroupActivity;
import com.solnotor.lorlalia.workout.activity.add.StretchingCategoriesActivity;

import java.util.ArrayList;

import app.adapters.ListEntryAdapter;
import asyncop.ActivityPresenter;
import asyncop.AsyncResultListener;
import app.ui3.BaseMenuFragment;

public class PhysicalActivityCategoriesFragment extends BaseMenuFragment implements AsyncResultListener, androidx.appcompat.widget.SearchView.OnQueryTextListener, ListEntryAdapter.OnEntryClickListener {

    /**
     * Created in onCreateView, and onPause, onResume and onSaveInstanceState forward to it, so
     * they assume the view has already been built.
     */
    private ActivityPresenter presenter;
    private AddExerciseActivity.ExerciseRequestParams request;
    /**
     * Stays null when the host activity does not implement SearchHost, and submitted queries are
     * then dropped.
     */
    private SearchHost searchHost;
    private RecyclerView categoryList;

    public static PhysicalActivityCategoriesFragment newInstance(AddExerciseActivity.ExerciseRequestParams request) {
        PhysicalActivityCategoriesFragment fragment = new PhysicalActivityCategoriesFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        // The JSON goes under args_request_params, and onCreateView decodes it with the same key,
        // so both places must use the same key.
        args.putString("args_request_params", gson.toJson(request));
        fragment.setArguments(args);
        return fragment;
    }


    private void startScan() {
        ScanActivity.intentBuilder.start(getActivity(), false, ScanViewModel.ScanMode.TRAINING);
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning false leaves typing to the SearchView's default handling, so nothing is
        // filtered while the user types.
        return false;
    }

    @Override
    public void onEntryClick(ListEntryAdapter.ListEntry listEntry) {

        // The labels are the keys set in onCreateView. Any label other than cardio or strength,
        // including an unknown one, falls through to the stretching screen.
        if ("cardio".equals(listEntry.getLabel())) {

            EquipmentTypesByGroupActivity.launch(getActivity(), request, EquipmentGroupTypes.CardioEquipment);

        } else if ("strength".equals(listEntry.getLabel())) {

            BodyPartCategoriesActivity.launch(getActivity(), request);

        } else { //stretching

            StretchingCategoriesActivity.start(getActivity(), request);

        }

    }

    @Override
    public void onOperationResult(int i, String s, Bundle bundle, Bundle bundle1) {

        if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.SEARCH_PHYSICAL_ACTIVITIES".equals(s)) {


        }

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // A null or empty query is ignored. Returning false lets the SearchView carry on with its
        // default submit handling.
        if (searchHost != null && s != null && !s.isEmpty()) {
            searchHost.onQuerySubmitted(s);
        }
        return false;
    }

    @Override
    public void onOperationError(int i, String s) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept only if it implements SearchHost; otherwise the field stays null.
        if (activity instanceof SearchHost) {
            searchHost = (SearchHost) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_add_exercise, menu);

        // While a prescription is being edited, the scan item is hidden so the scan action cannot
        // be chosen.
        if (request.isEditingPrescription()) {
            MenuItem item = menu.findItem(R.id.scan_qr);
            item.setVisible(false);
        }

        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        ViewExtensionsKtKt.tintSearchViewIcons(searchView);
        searchView.setQueryHint(getString(R.string.common_search));

        searchView.setOnQueryTextListener(this);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_physical_activity_categories, container, false);

        Gson gson = new Gson();
        // Decodes the JSON that newInstance stored, so the fragment is expected to have been made
        // through newInstance.
        request = gson.fromJson(getArguments()
                .getString("args_request_params"), AddExerciseActivity.ExerciseRequestParams.class);

        // The third argument of each entry is the key that onEntryClick compares against. The
        // order of the adds is the display order.
        ArrayList<ListEntryAdapter.ListEntry> items = new ArrayList<>(3);

        items.add(new ListEntryAdapter.ListEntry(2131230894,
                R.string.addexe_category_cardio, "cardio"));
        items.add(new ListEntryAdapter.ListEntry(2131231819,
                R.string.addexe_category_strength, "strength"));
        items.add(new ListEntryAdapter.ListEntry(2131231820,
                R.string.addexe_category_stretching, "stretching"));

        categoryList = (RecyclerView) result.findViewById(R.id.list);
        categoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment is the click listener, so taps come back to onEntryClick.
        categoryList.setAdapter(new ListEntryAdapter(items, this));

        // Passing savedInstanceState lets the presenter restore what onSaveInstanceState stored in
        // it.
        presenter = new ActivityPresenter(getContext(), savedInstanceState, this);

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the scan item and passes every other item to the base class.
        if (R.id.scan_qr == item.getItemId()) {
            startScan();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    public interface SearchHost {
        void onQuerySubmitted(String query);

        String getInitialQuery();

        void clearInitialQuery();
    }

}
