package android.support.v4.media.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * The app's two-pair map builder, kept under the name its callers use.
 */
public final class b_2 {

    private b_2() {
    }

    @NonNull
    public static HashMap<String, Object> d(@NonNull String key1, @Nullable Object value1, @NonNull String key2,
            @Nullable Object value2) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
