/*
 * Holds one object in `a` and casts it to a different type in each callback, so one instance can
 * serve as any one of several listeners: a crashlytics component holder, an event store cursor
 * function, two settings fragment listeners, a home activity account observer or a p_2.a_2
 * callback. Each method assumes `a` has the type that callback needs. An instance is only usable
 * through the interface that matches what it holds, and any other callback throws
 * ClassCastException when it runs. No state is kept beyond `a`.
 */
package com.applovin.exoplayer2.a;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.preference.Preference;

import com.applovin.exoplayer2.tasks.p_2;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.gallarel.android.ui.settings.DebugWebEditorDialogFragment;

import crashlytics.ComponentHolder;
import crashlytics.NativeCrashComponent;
import eventstore.EventStore;
import inject.DeferredValue;
import inject.ValueProvider;
import app.account.AccountInfo;
import app.settings.SettingsFragment;
import app.ui.HomeActivity;
import app.dialogs.DialogUtils;

import java.util.Objects;

public final class q0_2 implements p_2.a_2, DeferredValue.Handler, Observer, androidx.fragment.app.FragmentResultListener, EventStore.CursorFunction, Preference.OnPreferenceClickListener {
    /**
     * The one captured receiver; its runtime type decides which callback this instance may be
     * registered for.
     */
    public final Object a;

    public q0_2(Object obj) {
        this.a = obj;
    }

    @Override // inject.DeferredValue.Handler
    public final void handle(ValueProvider provider) {
        ComponentHolder crashlyticsWorkers = (ComponentHolder) this.a;
        Objects.requireNonNull(crashlyticsWorkers);
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
        // Puts the component supplied by the provider into the holder's current reference,
        // replacing any earlier value.
        crashlyticsWorkers.current.set((NativeCrashComponent) provider.get());
    }

    @Override // eventstore.EventStore.CursorFunction
    public final Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.a;
        Cursor cursor = (Cursor) obj;
        Objects.requireNonNull(eventStore);
        // Each row: column 0 is a count, column 1 the source it belongs to
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String source = cursor.getString(1);
            // Each row is recorded under the same drop reason, MESSAGE_TOO_OLD; an empty cursor
            // records nothing, and null is returned once the rows run out.
            eventStore.recordDroppedEvent(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, source);
        }
        return null;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        SettingsFragment settingsFragment = (SettingsFragment) this.a;
        boolean isPositive = bundle.getBoolean("is_positive");
        // Returns early when the fragment has no context or the result was not positive; a bundle
        // without is_positive reads as false, so that case returns early too.
        if (settingsFragment.getContext() == null || !isPositive) {
            return;
        }
        settingsFragment.serverConfig.selectWeb("custom");
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = (SettingsFragment) this.a;
        DebugWebEditorDialogFragment debugWebEditorDialogFragment = new DebugWebEditorDialogFragment();
        // With cancel turned off, back presses and outside touches do not close the dialog; only
        // its own controls can.
        debugWebEditorDialogFragment.setCancelable(false);
        DialogUtils.show(debugWebEditorDialogFragment, settingsFragment.getParentFragmentManager(), "DebugWebEditorDialogFragment");
        // Returning true marks the click as handled.
        return true;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AccountInfo account = (AccountInfo) obj;
        HomeActivity homeActivity = (HomeActivity) this.a;
        // Updates that arrive after the activity is destroyed, and null accounts, are ignored, so
        // bind only runs with a live activity and a non-null account.
        if (homeActivity.isDestroyed() || account == null) {
            return;
        }
        homeActivity.loginManager.bind(homeActivity, account);
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        // Passes the captured value and the event argument through unchanged.
        a_2.h((b_2.a_2) this.a, (b_2) obj);
    }
}
