package app.state;

import androidx.annotation.NonNull;

import app.brand.BrandConfig;

/**
 * Keeps the app's BrandConfig; the application sets it first thing in onCreate.
 */
public final class BrandConfigHolder {

    private static final BrandConfigHolder INSTANCE = new BrandConfigHolder();

    public BrandConfig brandConfig;

    @NonNull
    public static BrandConfigHolder getInstance() {
        return INSTANCE;
    }
}
