/*
 * Edits the custom web URL in EndpointSettings live: a TextWatcher writes each change as it
 * happens, so there is no save step and the stored value follows the field. OK posts is_positive
 * to the parent FragmentManager; the dialog is not cancelable and back is handled by
 * WebEditorKeyListener. EndpointSettings is injected in onAttach, before onCreateDialog reads it.
 */
package com.gallarel.android.ui.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.di.ComponentProvider;
import app.settings.WebEditorKeyListener;

import ml.game.tilego.R;

import settings.EndpointSettings;

/**
 * Edits the admin's custom web URL. Each edit is stored at once, so OK and back both answer
 * is_positive under the "request_key" argument.
 */
public class WebEditorDialogFragment extends DialogFragment {
    public static final String TAG = WebEditorDialogFragment.class.getSimpleName();

    public EndpointSettings endpointSettings;

    @NonNull
    public static WebEditorDialogFragment newInstance(@NonNull String requestKey) {
        Bundle arguments = new Bundle();
        arguments.putString("request_key", requestKey);
        WebEditorDialogFragment fragment = new WebEditorDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ((ComponentProvider) context.getApplicationContext()).getAppComponent().injectWebEditor(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_url_editor, null);
        EditText input = view.findViewById(R.id.url_editor_input);
        // setText runs before the watcher is added, so prefilling does not write the same value
        // back.
        input.setText(endpointSettings.getCustomWebUrl());
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change; typing "abc" stores "a", then "ab", then "abc".
                endpointSettings.setCustomWebUrl(s.toString());
            }
        });
        // Back goes through WebEditorKeyListener.
        setCancelable(false);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.web_editor_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    Bundle result = new Bundle();
                    result.putBoolean("is_positive", true);
                    String requestKey = getArguments() != null ? getArguments().getString("request_key") : null;
                    // With no request_key the result goes under the empty string key.
                    getParentFragmentManager().setFragmentResult(requestKey == null ? "" : requestKey, result);
                })
                .create();
        // With setCancelable(false) back no longer cancels by default, so this listener on the
        // dialog decides what back does.
        dialog.setOnKeyListener(new WebEditorKeyListener(this));
        return dialog;
    }
}
