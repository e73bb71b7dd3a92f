/*
 * Closes a web editor dialog when the back key is released, first posting a result with
 * is_positive set to true to the dialog's parent fragment manager. The result goes under the
 * request key taken from the dialog's arguments and is posted before dismissal, unlike the debug
 * editor listener, which only dismisses.
 */
package app.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import app.dialogs.DialogUtils;

import com.gallarel.android.ui.settings.WebEditorDialogFragment;

public final class WebEditorKeyListener implements DialogInterface.OnKeyListener {

    public final WebEditorDialogFragment fragment;

    public WebEditorKeyListener(WebEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        WebEditorDialogFragment fragment = this.fragment;
        // Only react when the back key is released
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_positive", true);
        FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
        // A missing arguments bundle or request_key gives the empty key instead of null, which
        // setFragmentResult would not accept.
        String requestKey = fragment.getArguments() != null ? fragment.getArguments().getString("request_key") : null;
        parentFragmentManager.setFragmentResult(requestKey == null ? "" : requestKey, bundle);
        DialogUtils.dismiss(fragment);
        // Returning true consumes the release, so the dialog does not also run its own back
        // handling.
        return true;
    }

}
