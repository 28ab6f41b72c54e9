/*
 * Adds shared UI helpers to a network fragment: it reads the theme's action bar height, reports
 * API errors as a dialog or a toast, toggles the activity's busy indicator, and tints menu icons
 * before the base menu setup runs.
 */
package app.ui3;

import android.content.res.TypedArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;

import java.util.List;

import constants.FacilityConstants;
import app.exercise.BaseNetworkFragment;
import app.colors.ContextColors;

public class BaseMenuFragment extends BaseNetworkFragment {

	/**
	 * Reads actionBarSize from the current theme in pixels; any exception, such as a missing
	 * context, gives 0 instead of propagating.
	 */
	public int getActionBarSize() {
		try {
			int[] attrs = new int[]{ android.R.attr.actionBarSize };
			TypedArray values = getContext().getTheme().obtainStyledAttributes(attrs);
			int height = (int) values.getDimension(0, 0);
			values.recycle();
			return height;
		} catch (Exception e) {
			return 0;
		}
	}

	protected void showErrors(List<ApiError> errors) {
		// Only the first error's message reaches the dialog; a null or empty list falls back to a
		// short generic toast.
		if (errors != null && errors.size() > 0) {
			showDialog("dialog_error", getString(R.string.dialog_information_title), errors.get(0).getErrorMessage(), getString(R.string.common_ok), null, null, null);
		} else {
			Toast.makeText(getContext(), getString(R.string.common_generic_error), Toast.LENGTH_SHORT).show();
		}
	}

	/** Shows the activity's busy indicator while a list loads. */
	protected void showProgress() {
		if (getActivity() != null) {
			getActivity().setProgressBarIndeterminateVisibility(true);
		}
	}

	protected void hideProgress() {
		// The null check makes this a no-op when the fragment is detached from its activity.
		if (getActivity() != null) {
			getActivity().setProgressBarIndeterminateVisibility(false);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// Items with no icon are left as they are, since there is nothing to tint.
			if (item.getIcon() != null) {
				// Tint with the custom colour when one is set, else with the theme accent colour
				ContextColors.tintMenuItem(item, FacilityConstants.hasCustomColor ? FacilityConstants.customColor : ContextCompat.getColor(getContext(), R.color.accent_colour));
			}
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

}
