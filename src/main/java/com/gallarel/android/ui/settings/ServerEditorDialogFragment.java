/*
 * Uses the dialog_url_editor layout: the field is prefilled from EndpointSettings, and only OK
 * writes the text back and posts a positive result to the parent FragmentManager. EndpointSettings
 * is injected in onAttach, so it is ready when onCreateDialog runs. The dialog stays cancelable,
 * so back and the cancel button, whose listener is null, just close it.
 */
package com.gallarel.android.ui.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.di.ComponentProvider;

import ml.game.tilego.R;

import settings.EndpointSettings;

/**
 * Edits the admin's custom server URL. OK stores it and answers is_positive under the
 * "request_key" argument; cancel and back answer nothing.
 */
public class ServerEditorDialogFragment extends DialogFragment {
    public static final String TAG = ServerEditorDialogFragment.class.getSimpleName();

    public EndpointSettings endpointSettings;

    @NonNull
    public static ServerEditorDialogFragment newInstance(@NonNull String requestKey) {
        Bundle arguments = new Bundle();
        arguments.putString("request_key", requestKey);
        ServerEditorDialogFragment fragment = new ServerEditorDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ((ComponentProvider) context.getApplicationContext()).getAppComponent().injectServerEditor(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_url_editor, null);
        EditText input = view.findViewById(R.id.url_editor_input);
        // Shows the stored custom server URL, so OK with no edit keeps it unchanged.
        input.setText(endpointSettings.getCustomServerUrl());
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.server_editor_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // Saved before the result is posted, so a listener reading EndpointSettings on
                    // is_positive sees the new URL.
                    endpointSettings.setCustomServerUrl(input.getText().toString());
                    Bundle result = new Bundle();
                    result.putBoolean("is_positive", true);
                    String requestKey = getArguments() != null ? getArguments().getString("request_key") : null;
                    // With no request_key the result goes under the empty string, so only a
                    // listener registered for that key receives it.
                    getParentFragmentManager().setFragmentResult(requestKey == null ? "" : requestKey, result);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
