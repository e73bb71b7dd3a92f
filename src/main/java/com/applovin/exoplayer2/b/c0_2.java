/*
 * Runs one of several deferred two-argument actions on `b_4` and `c`, chosen by the integer `a`.
 * Cases 0 to 3 pass both values to static helpers. Case 4 finishes a successful share export: it
 * sends the exported file to the target package for the chosen channel, dismisses the dialog and
 * publishes a fragment result. The default case delivers a Result to the forwarding callback's
 * listener. Case 4 builds the same channel/extra result bundle as the failure path in u0_2 case 5,
 * so the caller's single result listener sees both outcomes.
 */
package com.applovin.exoplayer2.b;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.gallarel.android.ui.share.ActionBean;
import com.gallarel.android.ui.share.ShareDialogFragment;

import results.Result;
import results.ResultDispatcher;
import results.ResultListener;
import com.gallarel.android.utils.ShareUtils;

import java.io.File;
import java.util.Objects;

public final class c0_2 implements Runnable {
    /**
     * Picks the branch in run; it is set at construction and is the constructor's last argument.
     */
    public final int a;
    public final Object b_4;
    public final Object c;

    public c0_2(Object obj, Object obj2, int i) {
        this.a = i;
        this.b_4 = obj;
        this.c = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                g_2.a_2.i((g_2.a_2) this.b_4, (com.applovin.exoplayer2.c.e_2) this.c);
                return;
            case 1:
                com.applovin.exoplayer2.m.n_2.a_2.j((com.applovin.exoplayer2.m.n_2.a_2) this.b_4,
                        (com.applovin.exoplayer2.m.o_2) this.c);
                return;
            case 2:
                com.applovin.impl.mediation.b_2.a((com.applovin.impl.mediation.b_2) this.b_4,
                        (com.applovin.impl.mediation.b.c_2) this.c);
                return;
            case 3:
                com.applovin.impl.mediation.g_2.f((com.applovin.impl.mediation.g_2) this.b_4, (Activity) this.c);
                return;
            case 4: {
                // Exported image is ready: share it to the chosen app and pass the channel back to the caller
                ShareDialogFragment.ExportCallback callback = (ShareDialogFragment.ExportCallback) this.b_4;
                // `c` must be the exported File, and its absolute path is what each share call
                // receives.
                String absolutePath = ((File) this.c).getAbsolutePath();
                ShareDialogFragment fragment = callback.fragment;
                ActionBean.Channel channel = callback.channel;
                // When the fragment is detached there is no share, no dismiss and no result.
                if (fragment.getContext() != null) {
                    fragment.hideLoading();
                    // Each channel maps to one target package. WHATSAPP and TELEGRAM attach the
                    // fragment's share text when it is non-null, and the other channels send the
                    // file alone. An unlisted channel shares nothing but still dismisses the
                    // dialog and reports the result.
                    switch (channel) {
                        case WHATSAPP:
                            if (fragment.getShareText() != null) {
                                ShareUtils.shareFileWithText(fragment.getContext(), absolutePath, fragment.getShareText(), "com.whatsapp");
                                break;
                            }
                            ShareUtils.shareFile(fragment.getContext(), absolutePath, "com.whatsapp");
                            break;
                        case FACEBOOK_MESSENGER:
                            ShareUtils.shareFile(fragment.getContext(), absolutePath, "com.facebook.orca");
                            break;
                        case TELEGRAM:
                            if (fragment.getShareText() != null) {
                                ShareUtils.shareFileWithText(fragment.getContext(), absolutePath, fragment.getShareText(), "org.telegram.messenger");
                                break;
                            }
                            ShareUtils.shareFile(fragment.getContext(), absolutePath, "org.telegram.messenger");
                            break;
                        case LINE:
                            ShareUtils.shareFile(fragment.getContext(), absolutePath, "jp.naver.line.android");
                            break;
                        case GENERAL:
                            ShareUtils.shareFile(fragment.getContext(), absolutePath, "");
                            break;
                        default:
                            break;
                    }
                    // The dialog is dismissed after the share call, whether or not a channel
                    // matched.
                    Dialog dialog = fragment.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The caller's listener reads the keys channel and extra; extra is copied from
                    // the fragment's own arguments, and is null when there are none.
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
            default: {
                ResultDispatcher.ForwardingCallback callback = (ResultDispatcher.ForwardingCallback) this.b_4;
                Object value = this.c;
                // A null callback throws here, before the listener is looked up.
                Objects.requireNonNull(callback);
                Result result = (Result) value;
                ResultListener listener = callback.val$a;
                // When no listener is set, the result is dropped without notice.
                if (listener != null) {
                    listener.onResult(result);
                }
                return;
            }
        }
    }
}
