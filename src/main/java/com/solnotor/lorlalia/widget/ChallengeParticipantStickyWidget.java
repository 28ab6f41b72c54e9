/*
 * Inflates a single participant row into this RelativeLayout and lets the user swipe its container
 * away. On dismissal the row's root view is collapsed to zero height. The collapse listener set
 * through setListener is then notified through the root's message queue. That listener field is
 * the only state shared between setup and the dismiss callback.
 */
package com.solnotor.lorlalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import app.playservices.SwipeDismissTouchListener;

public class ChallengeParticipantStickyWidget extends RelativeLayout {

    public interface OnCollapseListener {
        void onCollapsed();
    }

    private View container;

    private ViewGroup root;

    private OnCollapseListener listener;

    public ChallengeParticipantStickyWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChallengeParticipantStickyWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.listitem_challenge_standing_sticky_individual, this, true);

        root = (ViewGroup)findViewById(R.id.participant_root);
        container = findViewById(R.id.participant_container);

        ImageView picture = (ImageView)findViewById(R.id.participant_picture);
        ImageView score = (ImageView)findViewById(R.id.participant_win_icon);
        TextView name = (TextView)findViewById(R.id.participant_name);
        TextView value = (TextView)findViewById(R.id.participant_counter_value);
        TextView rank = (TextView)findViewById(R.id.participant_position);
        TextView text = (TextView)findViewById(R.id.participant_text);

        new SwipeDismissTouchListener(container, null, new SwipeDismissTouchListener.DismissCallbacks() {

            @Override
            public boolean canDismiss(Object token) {
                // Every swipe may dismiss; the token is never checked.
                return true;
            }

            @Override
            public void onDismiss(View view, Object token) {
                // Clears the root's touch listener so the collapsed row stops handling touches.
                root.setOnTouchListener(null);

                // make relativelayout height zero to resize your whole header
                RelativeLayout.LayoutParams params = (LayoutParams)root.getLayoutParams();
                // The cast resolves to RelativeLayout.LayoutParams, so root's params must be of
                // that type or a ClassCastException is thrown.
                params.height = 0;
                root.setLayoutParams(params);
                // Posting moves the callback to a later main-thread turn, after the height change
                // has been queued. The listener is read only when the runnable runs, so a null
                // listener at that moment means no notification.
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null)
                            listener.onCollapsed();
                    }
                });
            }
        });
    }

    public void setListener(@Nullable OnCollapseListener listener) {
        this.listener = listener;
    }
}
