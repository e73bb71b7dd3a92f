/*
 * Opens a url from the page, trying Chrome first and falling back to any browser. A failed Chrome
 * attempt is only reported to the crash reporter. If the fallback finds no browser, the user gets
 * a toast and the error is reported too. Nothing happens for an empty url or a detached fragment.
 */
package bridge.action;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.web.WheelWebViewFragment;
import crash.report.CrashReporter;
import ml.game.tilego.R;
import app.dialogs.DialogUtils;

public final class OpenInChromeAction extends BridgeAction {

    public final ActionHost host;
    public final String url;

    public OpenInChromeAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost host) {
        super(context);
        this.host = host;
        this.url = uri.getQueryParameter("url");
    }

    @Override
    public final void execute() {
        WheelWebViewFragment f = (WheelWebViewFragment)this.host;
        String url = this.url;
        // TextUtils.isEmpty covers both null and empty, so Uri.parse never receives null here.
        if (f.getContext() != null && !TextUtils.isEmpty(url)) {
            Context context = f.getContext();
            boolean openInChromeSucceed = false;

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.android.chrome");
                context.startActivity(intent);
                // Set only after startActivity returns, so any caught failure leads to the
                // fallback below.
                openInChromeSucceed = true;
            } catch (ActivityNotFoundException | NullPointerException e) {
                CrashReporter.recordException(e);
            }

            // Fall back to any browser when Chrome is unavailable
            try {
                if (!openInChromeSucceed) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            } catch (ActivityNotFoundException exception) {
                DialogUtils.showToast(context, R.string.web_browser_not_found);
                CrashReporter.recordException(exception);
            }
        }
    }
}
