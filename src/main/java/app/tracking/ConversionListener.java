/*
 * Turns AppsFlyer's conversion data into one JSON string, stores it through setAfConversion, and
 * hands it to DeviceInfoUploader under af_conversion. The uploader drops the data when no account
 * is signed in, but the stored copy remains. The other three AppsFlyer callbacks do nothing.
 */
package app.tracking;

import androidx.annotation.NonNull;

import app.sync.DeviceInfoUploader;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps AppsFlyer's conversion data as JSON and uploads it for a signed-in account.
 */
public final class ConversionListener implements AppsFlyerConversionListener {

    public final TrackingManager tracking;

    public ConversionListener(@NonNull TrackingManager tracking) {
        this.tracking = tracking;
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        String json = new JSONObject(conversionData).toString();
        tracking.keyValueStore.setAfConversion(json);
        HashMap<String, Object> data = new HashMap<>();
        data.put("af_conversion", json);
        // A new uploader per result is enough, since it holds only the context and ServerApi.
        new DeviceInfoUploader(tracking.context, tracking.requestExecutor).upload(data);
    }

    @Override
    public void onConversionDataFail(String error) {
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
    }

    @Override
    public void onAttributionFailure(String error) {
    }
}
