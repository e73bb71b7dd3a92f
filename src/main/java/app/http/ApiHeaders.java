/*
 * Builds the OkHttp header set for API requests from a bearer token, an account id, and device and
 * app details. The constructor stores its inputs once, and buildHeaders reads them on every call
 * together with AppConfig's header prefix and app id and the values DeviceUtils supplies.
 */
package app.http;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import app.config.AppConfig;
import device.DeviceUtils;

import com.buzzbreak.libnative.NativeUtils;

import okhttp3.Headers;

public final class ApiHeaders {

    public final long accountId;
    public final String appKey;
    @NonNull
    public final Context context;
    public final String token;

    public ApiHeaders(@NonNull Context context, @NonNull String appKey, @NonNull String token, long accountId) {
        this.context = context;
        // The field holds the value returned by NativeUtils.a for the argument, and buildHeaders
        // uses that result rather than the raw argument.
        this.appKey = NativeUtils.a(appKey);
        this.token = token;
        this.accountId = accountId;
    }

    @NonNull
    public final Headers buildHeaders() {
        Headers.Builder builder = new Headers.Builder();

        builder.add("Authorization", String.format("Bearer %s", token));
        builder.add("API-Key", "YOUR_API_KEY");
        builder.add(String.format("%s-Device-ID", AppConfig.getInstance().getHeaderPrefix()), DeviceUtils.getDeviceId());
        builder.add(String.format("%s-Client", AppConfig.getInstance().getHeaderPrefix()), "android");
        builder.add(String.format("%s-App-Version", AppConfig.getInstance().getHeaderPrefix()), String.valueOf(DeviceUtils.getVersionCode(context)));
        builder.add(String.format("%s-Client-OS-Version", AppConfig.getInstance().getHeaderPrefix()), String.valueOf(Build.VERSION.SDK_INT));
        builder.add(String.format("%s-Locale", AppConfig.getInstance().getHeaderPrefix()), DeviceUtils.getLocale());
        builder.add("App-ID", AppConfig.getInstance().getAppId());
        // The account header is sent only for positive ids, so an id of 0 or below leaves it out.
        if (accountId > 0) {
            builder.add(String.format("%s-Account-ID", AppConfig.getInstance().getHeaderPrefix()), String.valueOf(accountId));
        }
        // OkHttp's single-argument add reads its argument as a whole "name: value" header line and
        // throws IllegalArgumentException if the line has no colon.
        builder.add(appKey);

        return builder.build();
    }

}
