/*
 * Runs one of several deferred actions on the object `b`, chosen by the integer `a`, so a single
 * class can be posted to an executor or handler for each. Cases 0 to 3 and the default pass `b` to
 * static helpers. Case 4 schedules work through the scheduler's guard, and case 5 handles a failed
 * share export on the fragment. `b` must have the type its case expects, or run throws
 * ClassCastException.
 */
package com.applovin.exoplayer2.a;

import android.app.Dialog;
import android.os.Bundle;

import com.applovin.impl.sdk.a.g_2;
import com.applovin.impl.sdk.af;
import com.appsflyer.internal.AFa1dSDK;
import com.gallarel.android.ui.share.ActionBean;
import com.gallarel.android.ui.share.ShareDialogFragment;
import com.unity3d.services.ads.operation.load.LoadOperationState;

import ml.game.tilego.R;
import scheduling.StartupScheduler;
import tasks.ScheduleTask;
import app.dialogs.DialogUtils;

public final class u0_2 implements Runnable {
    /**
     * Picks the branch in run; it is set at construction and never changes.
     */
    public final int a;
    public final Object b;

    public u0_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                a_2.o((a_2) this.b);
                return;
            case 1:
                g_2.t((g_2) this.b);
                return;
            case 2:
                af.a((com.applovin.impl.sdk.n_2) this.b);
                return;
            case 3:
                AFa1dSDK.c((AFa1dSDK) this.b);
                return;
            case 4: {
                StartupScheduler scheduler = (StartupScheduler) this.b;
                // Wraps the scheduling work in a new ScheduleTask and hands it to the guard
                // instead of running it directly.
                scheduler.guard.runGuarded(new ScheduleTask(scheduler));
                return;
            }
            case 5: {
                // Image export failed: report the error and pass the channel back to the caller
                ShareDialogFragment.ExportCallback callback = (ShareDialogFragment.ExportCallback) this.b;
                ShareDialogFragment fragment = callback.fragment;
                ActionBean.Channel channel = callback.channel;
                // A null context means the fragment is detached, so all the UI steps and the
                // result are skipped.
                if (fragment.getContext() != null) {
                    fragment.hideLoading();
                    DialogUtils.showToast(fragment.getContext(), R.string.error_pick_photo);
                    Dialog dialog = fragment.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // A result is published only when a request key is set; the bundle carries the
                    // channel name and the caller's extra argument, and extra is null when the
                    // fragment has no arguments.
                    if (fragment.getRequestKey() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("channel", channel.toString());
                        bundle.putString("extra",
                                fragment.getArguments() != null ? fragment.getArguments().getString("extra") : null);
                        fragment.getParentFragmentManager().setFragmentResult(fragment.getRequestKey(), bundle);
                    }
                }
                return;
            }
            default:
                // Any index outside 0 to 5 lands here.
                LoadOperationState.a((LoadOperationState) this.b);
                return;
        }
    }
}
