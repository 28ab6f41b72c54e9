/*
 * Shows a spinner of chart labels and swaps the matching chart fragment into the chart container
 * when an item is picked. setData copies the models, fills the adapter with their labels in the
 * same order, and stores the fragment manager and provider. The spinner's selected position then
 * indexes back into that model list. Each fragment swap is posted to the main looper rather than
 * done inside the selection callback.
 */
package com.solnotor.lorlalia.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import app.databinding.BaseChartSpinnerBinding;
import app.ui3.BaseMenuFragment;

import java.util.ArrayList;
import java.util.List;

public class ChartSelectorWidget extends LinearLayout implements
		AdapterView.OnItemSelectedListener {

	private BaseChartSpinnerBinding binding;

	/**
	 * Kept in the same order as the adapter's labels, so a spinner position maps directly to its
	 * model.
	 */
	private List<SelectorModel> models = new ArrayList<>();

    private FragmentProvider fragmentProvider;

    private FragmentManager fragmentManager;

    private ArrayAdapter<String> adapter;

    private Handler handler = new Handler(Looper.getMainLooper());

	public static class SelectorModel implements Parcelable {
		public String key;
		public String label;

		public SelectorModel(String key, String label) {
			this.key = key;
			this.label = label;
		}

        public static final Creator<SelectorModel> CREATOR = new Creator<SelectorModel>() {
            public SelectorModel createFromParcel(Parcel in) {
                return new SelectorModel(in);
            }

            public SelectorModel[] newArray(int size) {
                return new SelectorModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Key is written before label, and the Parcel constructor reads them in that same
            // order. Changing one side without the other swaps the two fields.
            dest.writeString(this.key);
            dest.writeString(this.label);
        }

        protected SelectorModel(Parcel in) {
            this.key = in.readString();
            this.label = in.readString();
        }
    }

    public interface FragmentProvider {
        BaseMenuFragment createFragment(SelectorModel model);
    }

    public ChartSelectorWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	public ChartSelectorWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        binding = BaseChartSpinnerBinding.inflate(LayoutInflater.from(context), this, true);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		binding.spinner.setOnItemSelectedListener(this);
		binding.spinner.setAdapter(adapter);
	}

    public void setData(FragmentManager manager,List<SelectorModel> models, FragmentProvider fragmentProvider) {
        // A null list leaves everything unchanged, including the stored manager and provider. An
        // empty list clears the spinner but does not change which containers are visible.
        if(models != null) {
            // The caller's list is copied into this field, so later adds or removes on that list
            // do not change which model a position selects.
            this.models.clear();
            this.models.addAll(models);
            List<String> keys = new ArrayList<>(models.size());
            for(SelectorModel model : models) {
                keys.add(model.label);
            }
			adapter.clear();
            adapter.addAll(keys);
            fragmentManager = manager;
            this.fragmentProvider = fragmentProvider;

            if(models.size() > 0) {
                binding.rangeContainer.setVisibility(GONE);
                binding.chartTypeContainer.setVisibility(VISIBLE);
                binding.periodContainer.setVisibility(VISIBLE);
            }
        }
    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
		if(fragmentProvider != null) {
            // The runnable reads the fragment manager field when it runs, so a manager passed to a
            // newer setData call is the one used.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseMenuFragment fragment = fragmentProvider.createFragment(models.get(position));
                        FragmentManager fragmentManager =  ChartSelectorWidget.this.fragmentManager;
                        fragmentManager.beginTransaction().replace(R.id.chart_container, fragment, fragment.getClass().getSimpleName()).commit();
                    } catch (Exception t) {
                        t.printStackTrace();
                    }
                }
            });
        }
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
