// Stands in for AppsFlyer's AppsFlyerLib: on start it hands the listener the conversion data a run or test gives it.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** The install's conversion data; null makes the lookup fail. */
    @Nullable
    public static volatile Map<String, Object> conversionData;

    private AppsFlyerConversionListener listener;
    @Nullable
    public String customerUserId;
    public boolean debugLog;

    @NonNull
    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    @NonNull
    public AppsFlyerLib init(@NonNull String devKey, @Nullable AppsFlyerConversionListener listener,
            @NonNull Context context) {
        this.listener = listener;
        return this;
    }

    public void setCustomerUserId(@Nullable String id) {
        customerUserId = id;
    }

    public void setDebugLog(boolean debug) {
        debugLog = debug;
    }

    public void start(@NonNull Context context) {
        AppsFlyerConversionListener target = listener;
        if (target == null) {
            return;
        }
        // The data is looked up when the answer comes, as AppsFlyer fetches it meanwhile.
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, Object> data = conversionData;
            if (data != null) {
                target.onConversionDataSuccess(new HashMap<>(data));
            } else {
                target.onConversionDataFail("no conversion data");
            }
        });
    }
}
