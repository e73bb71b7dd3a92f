package com.gallarel.android.ui.view;

import android.view.View;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import res.Ids;

public class ActionView_ViewBinding implements Unbinder {
    public ActionView_ViewBinding(ActionView target, View source) {
        // Each field goes through the required-view lookup and is then cast to its declared type.
        target.icon = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, Ids.action_icon, "field 'icon'"), Ids.action_icon, "field 'icon'", FloatingActionButton.class);
        target.titleTv = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, Ids.action_title, "field 'titleTv'"), Ids.action_title, "field 'titleTv'", TextView.class);
    }
}
