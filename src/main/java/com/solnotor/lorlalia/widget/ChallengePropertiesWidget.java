/*
 * Inflates the challenge properties layout into this LinearLayout and looks up three text views
 * and three icons by id in the constructor, keeping them only as local variables.
 */
package com.solnotor.lorlalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class ChallengePropertiesWidget extends LinearLayout {

    public ChallengePropertiesWidget(Context context, AttributeSet attrs) {
        // The XML constructor forwards a default style of 0, so no theme style attribute supplies
        // default values.
        this(context, attrs, 0);
    }

    public ChallengePropertiesWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With attachToRoot true, the inflated views are added as children of this widget before
        // the lookups run.
        LayoutInflater.from(context).inflate(R.layout.view_challenge_properties, this, true);
        TextView property_1 = (TextView)findViewById(R.id.property_1);
        ImageView property_1_icon = (ImageView)findViewById(R.id.property_1_icon);
        TextView property_2 = (TextView)findViewById(R.id.property_2);
        ImageView property_2_icon = (ImageView)findViewById(R.id.property_2_icon);
        TextView property_3 = (TextView)findViewById(R.id.property_3);
        ImageView property_3_icon = (ImageView)findViewById(R.id.property_3_icon);
    }

}
