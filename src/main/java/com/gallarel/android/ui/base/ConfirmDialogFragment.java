/*
 * Wraps an AlertDialog whose two buttons both end in answer(), which posts is_positive to the
 * parent FragmentManager and then dismisses the dialog. Arguments are set through newInstance;
 * without them the message is empty and no result is posted, but the dialog still closes.
 */
package com.gallarel.android.ui.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.dialogs.DialogUtils;
import app.ui.ConfirmDialogKeyListener;

/**
 * Asks to confirm the "message" argument and answers under the "request_key" argument with
 * is_positive: true for confirm, false for cancel or back.
 */
public class ConfirmDialogFragment extends DialogFragment {
    public static final String TAG = ConfirmDialogFragment.class.getSimpleName();

    @NonNull
    public static ConfirmDialogFragment newInstance(@NonNull String message, @NonNull String requestKey) {
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        arguments.putString("request_key", requestKey);
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back goes through ConfirmDialogKeyListener, so it answers like cancel.
        setCancelable(false);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage(getArguments() != null ? getArguments().getString("message") : null)
                .setPositiveButton(android.R.string.ok, (d, which) -> answer(true))
                .setNegativeButton(android.R.string.cancel, (d, which) -> onCloseClick())
                .create();
        dialog.setOnKeyListener(new ConfirmDialogKeyListener(this));
        return dialog;
    }

    /**
     * Public entry for a negative answer; the cancel button also goes through it, so every "no"
     * takes the same path.
     */
    public void onCloseClick() {
        answer(false);
    }

    private void answer(boolean positive) {
        String requestKey = getArguments() != null ? getArguments().getString("request_key") : null;
        // With no request_key nothing is posted, yet the dialog is still dismissed below.
        if (requestKey != null) {
            Bundle result = new Bundle();
            result.putBoolean("is_positive", positive);
            getParentFragmentManager().setFragmentResult(requestKey, result);
        }
        DialogUtils.dismiss(this);
    }
}
