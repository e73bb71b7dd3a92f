// Stands in for FirebaseCrashlytics under its obfuscated name: a holds the core, whose g is the controller.
package w7;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.common.s_2;

public final class f_2 {
    private static final f_2 INSTANCE = new f_2();

    public final Core a = new Core();

    /** FirebaseCrashlytics.getInstance(). */
    @NonNull
    public static f_2 a() {
        return INSTANCE;
    }

    public void setUserId(@Nullable String id) {
        a.g.userId = id;
    }

    public static final class Core {
        public final s_2 g = new s_2();
    }
}
