package com.solnotor.lorlalia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.databinding.BaseDialogBinding;

import com.google.gson.Gson;

/**
 * Dialog on the common dialog layout (fragment_dialog_common), filled from its Params through the
 * layout's binding. The title of the Params names the dialog to the hosting context, which gets
 * the choice through ActionListener: the negative button is the primary action, the title text
 * (the Params tag) the secondary one.
 */
public class CommonDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String ARG_PARAMS = "args_params";

    /**
     * The hosting context receives the user's choice when it implements this interface.
     */
    public interface ActionListener {
        void onPrimaryAction(String tag, Bundle userData);

        void onSecondaryAction(String tag, Bundle userData);
    }

    /**
     * What the dialog shows. Setters return this, so a dialog is described in one chain.
     */
    public static class Params {
        private String title;
        private int imageResId;
        private String negativeText;
        private String positiveText;
        private String message;
        private String tag;

        public String getTitle() {
            return title;
        }

        public Params setTitle(String title) {
            this.title = title;
            return this;
        }

        public int getImageResId() {
            return imageResId;
        }

        public Params setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        public String getNegativeText() {
            return negativeText;
        }

        public Params setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public String getPositiveText() {
            return positiveText;
        }

        public Params setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public Params setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getTag() {
            return tag;
        }

        public Params setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }

    private ActionListener listener;

    private Params params;

    private BaseDialogBinding binding;

    public static CommonDialogFragment newInstance(Params params) {
        Bundle b = new Bundle();
        // The params are passed as JSON in the arguments so they survive fragment recreation.
        b.putString(ARG_PARAMS, new Gson().toJson(params));
        CommonDialogFragment d = new CommonDialogFragment();
        d.setArguments(b);
        return d;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ActionListener) {
            listener = (ActionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        params = new Gson().fromJson(getArguments().getString(ARG_PARAMS), Params.class);
        binding = BaseDialogBinding.inflate(inflater, container, false);
        binding.setParams(params);
        binding.setClickListener(this);
        if (params.getImageResId() != 0) {
            binding.icon.setImageResource(params.getImageResId());
        }
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling back, so a listener that shows another dialog does not overlap
        // this one.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == binding.negativeButton) {
            listener.onPrimaryAction(params.getTitle(), null);
        } else {
            listener.onSecondaryAction(params.getTitle(), null);
        }
    }
}
