/*
 * Plays one of two roles depending on the constructor: built with the config, get returns an
 * AdSdkContext carrying the debuggable flag; built with an AdjoeActivity, it receives the usage
 * permission result and passes true or false to o2_2.a.
 */
package app.di;

import adsdk.AdSdkContext;

import inject.InstanceProvider;

import io.adjoe.sdk.AdjoeActivity;
import io.adjoe.sdk.AdjoeException;
import io.adjoe.sdk.AdjoeUsageManagerCallback;
import io.adjoe.sdk.i2_2;
import io.adjoe.sdk.o2_2;

public final class UsagePermissionProvider implements InstanceProvider, AdjoeUsageManagerCallback {
    // Holds the module when used as a provider, or the activity when used as a usage permission callback
    public final Object activity;

    public UsagePermissionProvider(AppContextConfig module) {
        this.activity = module;
    }

    public UsagePermissionProvider(AdjoeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object get() {
        // Throws ClassCastException if this instance was built with an AdjoeActivity, so get must
        // only be called on the config-built instance.
        AppContextConfig instance = (AppContextConfig) activity;
        return new AdSdkContext(instance.debuggable);
    }

    @Override
    public final void onUsagePermissionAccepted() {
        // The reverse holds here: only the activity-built instance may receive these callbacks.
        o2_2.a(((AdjoeActivity) activity), true);
    }

    @Override
    public final void onUsagePermissionError(AdjoeException e) {
        i2_2.h("AdjoeJSI", "An error occurred while requesting the usage permission: " + e.getMessage(), e);
        o2_2.a(((AdjoeActivity) activity), false);
    }
}
