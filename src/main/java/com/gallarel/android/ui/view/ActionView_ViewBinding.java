/*
 * Fills and clears the two ActionView fields that ButterKnife binds.
 */
package com.gallarel.android.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ml.game.tilego.R;

public class ActionView_ViewBinding implements Unbinder {
    private ActionView target;

    public ActionView_ViewBinding(ActionView target, View source) {
        this.target = target;
        // findRequiredView and castView throw if the layout lacks this id or holds a different
        // view type, so a layout change fails at bind time rather than later.
        target.icon = Utils.castView(Utils.findRequiredView(source, R.id.action_icon, "field 'icon'"), R.id.action_icon, "field 'icon'", FloatingActionButton.class);
        target.titleTv = Utils.castView(Utils.findRequiredView(source, R.id.action_title, "field 'titleTv'"), R.id.action_title, "field 'titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nulls both view fields and the target reference, so this binder stops holding the
        // ActionView.
        ActionView target = this.target;
        this.target = null;
        target.icon = null;
        target.titleTv = null;
    }
}
