/*
 * Checks whether the device is using a VPN. The result is uploaded through the device info
 * uploader, and the same flag and message are passed to the page's onCheckIsUsingVpnResult
 * function.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.sync.DeviceInfoUploader;
import device.DeviceUtils;
import com.gallarel.android.models.VpnResult;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import java.util.HashMap;

public final class CheckVpnAction extends BridgeAction {

    public final ActionHost target;

    public CheckVpnAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost target) {
        super(context);
        this.target = target;
    }

    @Override
    public void execute() {
        WheelWebViewFragment fragment = (WheelWebViewFragment) target;
        if (fragment.getContext() != null) {
            VpnResult result = DeviceUtils.checkVpn(fragment.getContext());
            HashMap<String, Object> map = new HashMap<>();
            map.put("is_using_vpn", result.isUsingVpn());
            map.put("vpn_message", result.getMessage());
            new DeviceInfoUploader(fragment.getContext(), fragment.serverApi).upload(map);
            // Unlike the quoted message, the flag uses %b outside quotes, so the page receives a
            // JavaScript boolean, e.g. onCheckIsUsingVpnResult(true, "message").
            fragment.evaluateScript(String.format("%s(%b, \"%s\")", "javascript:onCheckIsUsingVpnResult",
                    Boolean.valueOf(result.isUsingVpn()), result.getMessage()), null);
        }
    }
}
