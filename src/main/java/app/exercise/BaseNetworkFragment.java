/*
 * Base fragment that reads a base path from its arguments and forwards primary and secondary
 * actions to the hosting activity, but only when that activity implements ActionListener. It also
 * checks connectivity and shows button dialogs as child fragments. onAttach stores the listener
 * and onCreate loads the path, so both must have run before a subclass calls the notify methods or
 * getFullPath.
 */
package app.exercise;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.dialogs.ButtonDialogFragment;

public abstract class BaseNetworkFragment extends Fragment {
	private BaseNetworkFragment.ActionListener listener;
	public String path = "";
	private String subPath = "";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Returns true only when there is an active network that is both available and connected.
	 * getActivity() is dereferenced directly, so call this only while the fragment is attached.
	 */
	protected boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		return ((connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A host that doesn't implement ActionListener leaves listener null, and the notify
		// methods then do nothing.
		if (activity instanceof BaseNetworkFragment.ActionListener) {
			this.listener = (BaseNetworkFragment.ActionListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// load the base path
		if (getArguments() != null) {
			if (getArguments().containsKey("args_path")) {
				path = getArguments().getString("args_path");
			}
		}
	}

	protected void notifyPrimaryAction() {
		if (this.listener != null) {
			this.listener.onPrimaryAction();
		}
	}

	protected void notifySecondaryAction() {
		if (this.listener != null) {
			this.listener.onSecondaryAction();
		}
	}

	/**
	 * Joins path and subPath with a slash when path is non-empty: path "a" with an empty subPath
	 * gives "a/". With an empty path only subPath is returned, and a null subPath counts as empty.
	 */
	public String getFullPath() {
		String subPath = this.subPath != null ? this.subPath : "";
		if (this.path != null && !TextUtils.isEmpty(this.path)) {
			return this.path + "/" + subPath;
		}
		return subPath;
	}

	public interface ActionListener {
		void onPrimaryAction();

		void onSecondaryAction();
	}

	protected void showDialog(String tag, String title, String message, String buttonTextNeutral, String buttonTextPositive,
			String buttonTextNegative, Bundle data) {
		showDialogWithOptions(tag, title, message, false, buttonTextNeutral, buttonTextPositive, buttonTextNegative, data);
	}

	/**
	 * The tag lets the child fragment manager find the dialog again later; showDialog always
	 * passes isCancelable as false.
	 */
	protected void showDialogWithOptions(String tag, String title, String message, boolean isCancelable, String buttonTextNeutral,
			String buttonTextPositive, String buttonTextNegative, Bundle data) {
		ButtonDialogFragment dialog = ButtonDialogFragment.newInstanceCancelable(title, message, isCancelable, buttonTextNeutral,
				buttonTextPositive, buttonTextNegative, data);

		dialog.show(getChildFragmentManager(), tag);
	}
}
