/*
 * Checks two DeviceUtils helpers: turning a page's JSON payload into a Map and then into a Bundle,
 * and spotting a VPN from the active network's capabilities.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import com.gallarel.android.models.VpnResult;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

  @Test public void pagePayloadsBecomeMapsAndBundlesKeepTheirTypes() throws Exception {
    // A JSON null becomes a Java null, and a nested object and array become a Map and a List.
    Map<String, Object> map = DeviceUtils.toMap(
        new JSONObject("{\"n\":3,\"ok\":true,\"none\":null,\"o\":{\"a\":[1,\"b\"]},\"s\":\"x\"}"));
    assertNull(map.get("none"));
    assertEquals(List.of(1, "b"), ((Map<?, ?>) map.get("o")).get("a"));

    // Numbers, booleans and strings keep their Bundle types; a nested map is stored as its
    // toString text, and a null value still leaves its key in the bundle.
    Bundle bundle = DeviceUtils.toBundle(map);
    assertEquals(3, bundle.getInt("n"));
    assertTrue(bundle.getBoolean("ok"));
    assertEquals("x", bundle.getString("s"));
    assertEquals("{a=[1, b]}", bundle.getString("o"));
    assertTrue(bundle.containsKey("none"));
  }

  @Test public void vpnTransportOnTheActiveNetworkCountsAsVpn() {
    Context context = RuntimeEnvironment.getApplication();
    ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
    // The VPN transport is attached to the active network's capabilities, and checkVpn reports it
    // with the message transport_vpn.
    shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    VpnResult result = DeviceUtils.checkVpn(context);
    assertTrue(result.isUsingVpn());
    assertEquals("transport_vpn", result.getMessage());
  }
}
