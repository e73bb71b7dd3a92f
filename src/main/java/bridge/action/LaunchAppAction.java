/*
 * Opens another app for the web page. If the named package is installed, its launch intent is
 * started. Otherwise the url is opened in the store app when that is installed, or by any handler
 * of a VIEW intent. A missing handler or a null value is caught and sent to the crash reporter
 * instead of propagating.
 */
package bridge.action;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.web.WheelWebViewFragment;
import crash.report.CrashReporter;
import device.DeviceUtils;

public final class LaunchAppAction extends BridgeAction {

    public final ActionHost host;
    public final String packageName;
    public final String url;

    public LaunchAppAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost host) {
        super(context);
        this.host = host;
        this.packageName = uri.getQueryParameter("package_name");
        this.url = uri.getQueryParameter("url");
    }

    @Override
    public final void execute() {
        WheelWebViewFragment f = (WheelWebViewFragment)this.host;
        String pkg = this.packageName;
        String url = this.url;

        if (f.getActivity() != null) {
            try {
                // Parsed up front, so a null url makes Uri.parse throw NullPointerException,
                // caught below, even when the app itself is installed.
                Uri uri = Uri.parse(url);
                Intent newIntent;

                if (DeviceUtils.isPackageInstalled(f.getActivity(), pkg)) {
                    newIntent = f.getActivity().getPackageManager().getLaunchIntentForPackage(pkg);
                    // An installed package with no launcher activity gives null, and the action
                    // quietly does nothing.
                    if (newIntent == null) {
                        return;
                    }
                    // setFlags replaces any flags the launch intent already carried.
                    newIntent.setFlags(270532608);
                } else if (DeviceUtils.isPackageInstalled(f.getActivity(), "com.android.vending")) {
                    newIntent = new Intent(Intent.ACTION_VIEW);
                    newIntent.setData(uri);
                    // Restricting the VIEW intent to the store package keeps other handlers from
                    // taking the url.
                    newIntent.setPackage("com.android.vending");
                } else {
                    newIntent = new Intent(Intent.ACTION_VIEW, uri);
                }
                // Started from the fragment, so an ActivityNotFoundException for any of the three
                // intents surfaces here and is caught.
                f.startActivity(newIntent);
            } catch (ActivityNotFoundException | NullPointerException exc) {
                CrashReporter.recordException(exc);
            }
        }
    }
}
