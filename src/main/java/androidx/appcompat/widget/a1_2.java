package androidx.appcompat.widget;

import app.sync.DeviceInfoUploader;
import app.tracking.TrackingManager;

import com.gallarel.android.api.BuzzBreakException;

import java.util.HashMap;

/**
 * R8 holder of the app's own Runnables, picked by b. Case 9 uploads the stored AppsFlyer
 * conversion data; it runs on a thread of its own, so the request is made right here.
 */
public final class a1_2 implements Runnable {
    public final Object a;
    public final int b;

    public a1_2(Object obj, int i) {
        this.a = obj;
        this.b = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 9: {
                TrackingManager cfg = (TrackingManager) this.a;
                HashMap<String, Object> data = new HashMap<>();
                data.put("af_conversion", cfg.keyValueStore.getAfConversion());
                try {
                    DeviceInfoUploader.send(cfg.dispatcher, data);
                } catch (BuzzBreakException e) {
                    // Sent again at the next start.
                }
                return;
            }
        }
    }
}
