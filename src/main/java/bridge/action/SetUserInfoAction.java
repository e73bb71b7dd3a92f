/*
 * Passes the gender and birthday from the page to the host's offer-wall manager as a UserInfo,
 * provided the fragment still has a context.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.web.WheelWebViewFragment;
import user.UserInfo;

public final class SetUserInfoAction extends BridgeAction {

    public final ActionHost host;
    public final String gender;
    public final String birthday;

    public SetUserInfoAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost host) {
        super(context);
        this.host = host;
        this.gender = uri.getQueryParameter("gender");
        this.birthday = uri.getQueryParameter("birthday");
    }

    @Override
    public final void execute() {
        WheelWebViewFragment f = (WheelWebViewFragment)this.host;
        String gender = this.gender;
        String birthday = this.birthday;
        if (f.getContext() != null) {
            // Either value is null when its parameter is absent; both are forwarded without
            // checks.
            UserInfo userInfo = new UserInfo(gender, birthday);
            // Throws NullPointerException if the fragment has no offer-wall manager.
            f.offerWallManager.updateUserInfo(f.getContext(), userInfo);
        }
    }
}
