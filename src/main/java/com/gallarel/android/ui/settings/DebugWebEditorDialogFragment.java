/*
 * Shows a one-field URL editor prefilled with the last URL from the PreferenceStore's key-value
 * store; the open button saves the typed text back and launches WheelWebViewActivity with it.
 * preferenceStore is injected in onAttach, which runs before onCreateDialog, so it is set when the
 * dialog is built.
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
import app.settings.DebugWebEditorKeyListener;

import com.gallarel.android.ui.web.WheelWebViewActivity;

import ml.game.tilego.R;

import prefs.PreferenceStore;

/**
 * Lets an admin open any page in the app's web view. The last URL is kept in the PreferenceStore
 * under debug_web_url; back closes the editor.
 */
public class DebugWebEditorDialogFragment extends DialogFragment {

    public PreferenceStore preferenceStore;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ((ComponentProvider) context.getApplicationContext()).getAppComponent().injectDebugWebEditor(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A null parent is fine here because AlertDialog.setView supplies the container.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_url_editor, null);
        EditText input = view.findViewById(R.id.url_editor_input);
        input.setText(preferenceStore.kv.getString("debug_web_url"));
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.debug_web_editor_title)
                .setView(view)
                .setPositiveButton(R.string.debug_web_editor_open, (d, which) -> {
                    String url = input.getText().toString();
                    // Saved before the activity starts, so the next time the editor opens it is
                    // prefilled with this URL.
                    preferenceStore.kv.putString("debug_web_url", url);
                    // The text is passed on exactly as typed.
                    WheelWebViewActivity.start(requireContext(), url);
                })
                .create();
        dialog.setOnKeyListener(new DebugWebEditorKeyListener(this));
        return dialog;
    }
}
