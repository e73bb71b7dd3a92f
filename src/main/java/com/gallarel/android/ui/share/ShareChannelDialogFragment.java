/*
 * Shares the text and title held in the fragment arguments through the channel the user picks in
 * the bottom share dialog, then reports that choice back. shareToChannel first checks that there
 * is an activity and a "request_key" argument. It then sends the text either straight to one app
 * by its package name or through ShareUtils, and dismisses the dialog. When the share was started,
 * it also posts a fragment result keyed by that request key. Callers must put "request_key",
 * "message" and "title" in the arguments before the dialog is shown.
 */
package com.gallarel.android.ui.share;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import crash.report.CrashReporter;

import ml.game.tilego.R;

import com.gallarel.android.utils.ShareUtils;
import app.dialogs.DialogUtils;

public class ShareChannelDialogFragment extends BottomShareDialogFragment {
    public static final String TAG = ShareChannelDialogFragment.class.getSimpleName();

    @Override
    public final void shareToChannel(@NonNull ActionBean.Channel channel) {
        if (getActivity() == null)
            return;
        // Without a request key there is nowhere to post the result, so the method returns before
        // sharing and leaves the dialog open.
        if ((getArguments() != null ? getArguments().getString("request_key") : null) == null)
            return;

        boolean shouldDismiss = false;
        final FragmentActivity activity = getActivity();
        String shareMessage = getShareMessage();
        String shareTitle = getShareTitle();

        // A missing message or title skips sharing, but control still falls through to the dismiss
        // below, and no result is posted.
        if (shareMessage == null || shareTitle == null) {
            shouldDismiss = false;
        } else {
            switch (channel) {
                case FACEBOOK_MESSENGER:
                    shouldDismiss = shareToApp(activity, shareMessage, shareTitle, "com.facebook.orca");
                    break;
                case WHATSAPP:
                    shouldDismiss = shareToApp(activity, shareMessage, shareTitle, "com.whatsapp");
                    break;
                case TELEGRAM:
                    shouldDismiss = shareToApp(activity, shareMessage, shareTitle, "org.telegram.messenger");
                    break;
                case LINE:
                    shouldDismiss = shareToApp(activity, shareMessage, shareTitle, "jp.naver.line.android");
                    break;
                // The generic path counts as success whatever happens, because the
                // ShareUtils.share call is not checked for failure.
                case GENERAL:
                    ShareUtils.share(activity, shareMessage, shareTitle);
                    shouldDismiss = true;
                    break;
                // Any other channel value shares nothing and posts no result, though the dialog is
                // still dismissed below.
                default:
                    break;
            }
        }

        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }

        // shouldDismiss only gates the result, not the dismiss. For example, a direct channel
        // whose app is absent makes shareToApp return false, so the toast shows, the dialog
        // closes, and the listener under request_key gets nothing.
        if (shouldDismiss) {
            final Bundle bundle = new Bundle();
            bundle.putString("channel", channel.toString());
            getParentFragmentManager().setFragmentResult(getArguments() != null ? getArguments().getString("request_key") : null, bundle);
        }
    }

    // Sends the text straight to the given app; shows a toast when the app is not installed.
    private static boolean shareToApp(@NonNull FragmentActivity activity, @NonNull String message, @NonNull String title, @NonNull String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            // setPackage limits resolution to this one app, so a missing app raises
            // ActivityNotFoundException instead of letting another app take the text.
            intent.setPackage(packageName);
            // Started without a chooser, which would open even with no app to take it.
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            CrashReporter.recordException(e);
            DialogUtils.showToast(activity, R.string.toast_app_not_installed);
            return false;
        }
    }

    @Nullable
    public final String getShareMessage() {
        return getArguments() != null ? getArguments().getString("message") : null;
    }

    @Nullable
    public final String getShareTitle() {
        return getArguments() != null ? getArguments().getString("title") : null;
    }
}
