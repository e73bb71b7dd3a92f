// Stands in for the ad networks' side of a run: which unit ids fail to load or show, and the user tapping or closing the ad on screen.
package stub.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad stand-ins ask it whether a unit id fails; a run or test marks them. The ad on screen
 * registers itself so that a run can tap or close it as a user would.
 */
public final class AdNetwork {

    /** An ad on screen. */
    public interface Screen {
        void click();

        void close();

        /** Closes the ad before its end: a rewarded ad earns nothing. */
        default void skip() {
            close();
        }
    }

    private static final Set<String> failingLoads = ConcurrentHashMap.newKeySet();
    private static final Set<String> failingShows = ConcurrentHashMap.newKeySet();
    @Nullable
    private static Screen showing;

    private AdNetwork() {
    }

    /** Loads of this unit id fail with "No fill". */
    public static void failLoads(@NonNull String unitId) {
        failingLoads.add(unitId);
    }

    /** Shows of this unit id fail. */
    public static void failShows(@NonNull String unitId) {
        failingShows.add(unitId);
    }

    public static void reset() {
        failingLoads.clear();
        failingShows.clear();
        showing = null;
    }

    public static boolean loadFails(@NonNull String unitId) {
        return failingLoads.contains(unitId);
    }

    public static boolean showFails(@NonNull String unitId) {
        return failingShows.contains(unitId);
    }

    public static void onScreen(@Nullable Screen screen) {
        showing = screen;
    }

    /** Taps the ad on screen; false when none is. */
    public static boolean click() {
        Screen screen = showing;
        if (screen == null) {
            return false;
        }
        screen.click();
        return true;
    }

    /** Closes the ad on screen; false when none is. */
    public static boolean close() {
        Screen screen = take();
        if (screen != null) {
            screen.close();
        }
        return screen != null;
    }

    /** Closes the ad on screen before its end; false when none is. */
    public static boolean skip() {
        Screen screen = take();
        if (screen != null) {
            screen.skip();
        }
        return screen != null;
    }

    @Nullable
    private static Screen take() {
        Screen screen = showing;
        showing = null;
        return screen;
    }
}
