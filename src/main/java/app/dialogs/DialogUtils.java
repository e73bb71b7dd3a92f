package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows and dismisses dialog fragments without failing after the host saved its state, and shows
 * toasts and Custom Tabs.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static void show(@NonNull DialogFragment dialog, @NonNull FragmentManager fragmentManager,
            @NonNull String tag) {
        fragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }

    public static void dismiss(@NonNull DialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
    }

    public static void showToast(@NonNull Context context, @StringRes int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the URL in a Custom Tab with the given toolbar colour resource. Returns false, opening nothing,
     * when no installed browser offers Custom Tabs.
     */
    public static boolean openInCustomTab(@NonNull Context context, @NonNull String url, @ColorRes int toolbarColor) {
        Intent service = new Intent("android.support.customtabs.action.CustomTabsService");
        if (context.getPackageManager().queryIntentServices(service, 0).isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Bundle extras = new Bundle();
        // A Custom Tab is asked for by a session extra, even a null one.
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(context, toolbarColor));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
