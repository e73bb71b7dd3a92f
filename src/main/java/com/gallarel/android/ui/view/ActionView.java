/*
 * Compound view that pairs a floating action button with a title label, inflated from a fixed
 * layout and bound through ButterKnife; clicks on the button reach an ActionClickListener.
 */
package com.gallarel.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gallarel.android.ui.share.ActionBean;

import listeners.ActionIconClickListener;

import ml.game.tilego.R;

public class ActionView extends LinearLayout {
    @BindView(R.id.action_icon)
    public FloatingActionButton icon;

    @BindView(R.id.action_title)
    public TextView titleTv;

    public ActionBean actionBean;

    public ActionView(@NonNull Context context) {
        super(context);
        // inflate with attachToRoot true returns this view itself, so ButterKnife binds the icon
        // and title found under it.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_action, this, true));
    }

    /**
     * This overloads View.setOnClickListener rather than overriding it: only the icon becomes
     * clickable, and the call does nothing if binding left icon null.
     */
    public void setOnClickListener(@NonNull ActionClickListener actionClickListener) {
        if (icon != null)
            icon.setOnClickListener(new ActionIconClickListener(this, actionClickListener));
    }

    public interface ActionClickListener {
        void onActionClick(@NonNull ActionBean actionBean);
    }
}
