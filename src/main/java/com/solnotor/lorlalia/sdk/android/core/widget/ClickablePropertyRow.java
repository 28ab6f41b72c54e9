/*
 * Click-listener type for property rows, with a callback naming the clicked row.
 */
package com.solnotor.lorlalia.sdk.android.core.widget;

import android.view.View;

public interface ClickablePropertyRow extends View.OnClickListener {
    interface RowClickCallback {
        void onRowClicked(ClickablePropertyRow row);
    }
}
