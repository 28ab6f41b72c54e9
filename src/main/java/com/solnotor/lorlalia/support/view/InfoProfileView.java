package com.solnotor.lorlalia.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A read-only row of the membership details (card, start and expiry date): one content text.
 */
public class InfoProfileView extends FrameLayout {

    private TextView contentView;

    public InfoProfileView(Context context) {
        super(context);
        init(context);
    }

    public InfoProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        contentView = new TextView(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContent(CharSequence text) {
        contentView.setText(text);
    }
}
