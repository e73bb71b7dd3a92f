package login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.EventListener;

import com.gallarel.android.ui.web.WheelWebViewFragment;

/**
 * Reloads the web page after a login or a fetched GAID, so it gets the new cookies.
 */
public final class LoginSucceededListener implements EventListener {

    public final WheelWebViewFragment fragment;

    public LoginSucceededListener(@NonNull WheelWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(@NonNull String event, @Nullable Bundle data) {
        if (fragment.getContext() != null && fragment.currentUrl != null) {
            fragment.loadPage(fragment.currentUrl);
        }
    }
}
