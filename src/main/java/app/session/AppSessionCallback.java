package app.session;

import android.app.Application;

import androidx.annotation.NonNull;

import app.events.EventBus;

/**
 * Tells the app that it came to the foreground ("on_app_open") or went to the background
 * ("on_app_close").
 */
public final class AppSessionCallback {

    public final Application application;

    public AppSessionCallback(@NonNull Application application) {
        this.application = application;
    }

    public void onAppOpen() {
        EventBus.post("on_app_open");
    }

    public void onAppClose() {
        EventBus.post("on_app_close");
    }
}
