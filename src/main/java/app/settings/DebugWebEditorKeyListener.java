/*
 * Dismisses a debug web editor dialog when the back key is released, without posting any fragment
 * result.
 */
package app.settings;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.dialogs.DialogUtils;

import com.gallarel.android.ui.settings.DebugWebEditorDialogFragment;

public final class DebugWebEditorKeyListener implements DialogInterface.OnKeyListener {

    public final DebugWebEditorDialogFragment fragment;

    public DebugWebEditorKeyListener(DebugWebEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns true for the back-key release to consume it; every other key and the key-down return
     * false and stay with the dialog.
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Close the editor when the back key is released
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            DialogUtils.dismiss(fragment);
            return true;
        }
        return false;
    }

}
