package callback;

import android.view.View;

/**
 * Click listener of the generated bindings: a click on the view it is set on goes to the
 * binding's onClick(int, View) with the source id the binding gave it, so one binding can tell
 * its clickable views apart.
 */
public final class ClickDispatcher implements View.OnClickListener {

    final ClickCallback mListener;

    final int mSourceId;

    public ClickDispatcher(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View callbackArg_0);
    }
}
