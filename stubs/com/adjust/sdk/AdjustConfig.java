// Stands in for Adjust's AdjustConfig (v4 API).
package com.adjust.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdjustConfig {

    public final Context context;
    public final String appToken;
    public final String environment;
    @Nullable
    public String externalDeviceId;
    @Nullable
    public LogLevel logLevel;
    @Nullable
    public String processName;
    @Nullable
    OnAttributionChangedListener onAttributionChangedListener;

    public AdjustConfig(@NonNull Context context, @NonNull String appToken, @NonNull String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setExternalDeviceId(@Nullable String id) {
        externalDeviceId = id;
    }

    /**
     * Only stores the level. Adjust's own AdjustConfig also passes it to the SDK's logger, and its
     * constructor sets a default level, whereas here logLevel stays null until this is called.
     */
    public void setLogLevel(@NonNull LogLevel level) {
        logLevel = level;
    }

    public void setProcessName(@Nullable String name) {
        processName = name;
    }

    public void setOnAttributionChangedListener(@Nullable OnAttributionChangedListener listener) {
        onAttributionChangedListener = listener;
    }
}
