/*
 * Click listener tied to one ActionView that forwards each click to the given ActionClickListener.
 */
package listeners;

import android.view.View;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.view.ActionView;

/**
 * Passes a click on an ActionView's icon on as that view's ActionBean.
 */
public final class ActionIconClickListener implements View.OnClickListener {
    public final ActionView actionView;
    public final ActionView.ActionClickListener listener;

    public ActionIconClickListener(@NonNull ActionView actionView, @NonNull ActionView.ActionClickListener listener) {
        this.actionView = actionView;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // actionBean is read when the click happens, not when the listener is built, so a bean set
        // later is the one passed on; the clicked View is ignored.
        listener.onActionClick(actionView.actionBean);
    }
}
