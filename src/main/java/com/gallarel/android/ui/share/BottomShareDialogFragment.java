/*
 * Base class for share sheets: it builds the title and the button row, and subclasses only decide
 * what each Channel does in shareToChannel. Each ActionView holds its ActionBean and reports
 * clicks to this fragment as ActionClickListener, which passes on the channel. trackingSettings is
 * injected in onAttach; dismissible must be set before the dialog is created, since onCreateDialog
 * reads it only once.
 */
package com.gallarel.android.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.di.ComponentProvider;
import app.ui.DialogKeyListener;

import com.gallarel.android.ui.view.ActionView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ml.game.tilego.R;

import settings.TrackingSettings;

/**
 * Bottom sheet with the "dialog_title" argument and one ActionView per share channel; a click goes
 * to shareToChannel. Back always closes it; a tap outside closes it only when it is dismissible.
 */
public abstract class BottomShareDialogFragment extends BottomSheetDialogFragment implements ActionView.ActionClickListener {
    public TrackingSettings trackingSettings;
    /**
     * Defaults to false, so a tap outside does nothing unless setDismissible(true) is called
     * first.
     */
    public boolean dismissible;

    public abstract void shareToChannel(@NonNull ActionBean.Channel channel);

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ((ComponentProvider) context.getApplicationContext()).getAppComponent().injectBottomShare(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(dismissible);
        dialog.setOnKeyListener(new DialogKeyListener(this, 1));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_share, container, false);
        TextView title = view.findViewById(R.id.share_dialog_title);
        // A missing dialog_title argument leaves the title empty.
        title.setText(getArguments() != null ? getArguments().getString("dialog_title") : null);
        LinearLayout actions = view.findViewById(R.id.share_actions);
        for (ActionBean bean : ActionBean.channels()) {
            ActionView actionView = new ActionView(view.getContext());
            actionView.actionBean = bean;
            actionView.icon.setImageResource(bean.icon);
            actionView.titleTv.setText(bean.title);
            actionView.setOnClickListener(this);
            // Width 0 with weight 1 gives every button an equal share of the row, so each of the
            // five channels takes a fifth.
            actions.addView(actionView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return view;
    }

    @Override
    public void onActionClick(@NonNull ActionBean actionBean) {
        shareToChannel(actionBean.channel);
    }
}
