/*
 * Composite view that inflates the info layout into itself and keeps references to its icon, title
 * and content children. It fills those children once, at construction, from the view's XML
 * attributes. After that, the setters change the icon or either text directly, and hide takes the
 * icon out of the layout.
 */
package com.solnotor.lorlalia.support.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;


public class InfoView extends FrameLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public InfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Attaching with true makes this FrameLayout the parent, so the findViewById calls below
        // search the inflated children and must run after this line.
        LayoutInflater.from(context).inflate(R.layout.view_info, this, true);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.iv_title);
        contentView = findViewById(R.id.iv_content);

        // Attribute indices refer to positions in R.styleable.InfoView; reordering that array
        // changes which attribute each index reads.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InfoView, defStyle, 0);
        // A missing icon attribute gives resource id 0, which leaves the image view with no
        // drawable.
        iconView.setImageResource(typedArray.getResourceId(2, 0));

        String text;
        text = typedArray.getString(4);
        // An absent or empty string leaves the layout's own text in place instead of blanking it.
        if(!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
        // The color is applied only when the attribute is set; otherwise the text color from the
        // layout stays.
        if (typedArray.hasValue(5)) {
            titleView.setTextColor(typedArray.getColor(5, titleView.getCurrentTextColor()));
        }

        text = typedArray.getString(0);
        if(!TextUtils.isEmpty(text)) {
            contentView.setText(text);
        }

        if (typedArray.hasValue(1)) {
            contentView.setTextColor(typedArray.getColor(1, contentView.getCurrentTextColor()));
        }

        // The boolean defaults to true, so the icon is hidden only when the attribute is
        // explicitly false.
        if (!typedArray.getBoolean(3, true)) {
            hide();
        }

        // recycle returns the TypedArray to the system pool, so it must come after the last
        // attribute read.
        typedArray.recycle();
    }

    /**
     * Only the icon goes to GONE and gives up its space; the title and content stay visible.
     */
    public void hide() {
        iconView.setVisibility(View.GONE);
    }

    public void setContent(int res) {
        contentView.setText(res);
    }

    public void setIcon(int res) {
        iconView.setImageResource(res);
    }

    public void setTitle(int res) {
        titleView.setText(res);
    }

    public void setContent(String text) {
        contentView.setText(text);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }
}
