// Stands in for a Facebook SDK internal reached only from the SDK branches of the app's R8 holders.
package common;

import android.content.Context;
import android.provider.Settings;

public final class AttributionIds {
    private final String attributionId;

    private AttributionIds(String attributionId) {
        this.attributionId = attributionId;
    }

    public static AttributionIds fromContext(Context context) {
        return new AttributionIds(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public String attributionId() {
        return attributionId;
    }
}
