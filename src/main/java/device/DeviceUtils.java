/*
 * Static helpers that read device facts (a persisted random device id, the app's version code, the
 * default locale, whether a package is installed, whether traffic goes through a VPN), clear
 * WebView data, and convert JSON to plain maps and maps to Bundles. The methods share no state
 * except getDeviceId, which reads and writes the default MMKV store. toMap and fromJson call each
 * other to walk nested JSON, and toBundle takes such a map one level deep.
 */
package device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallarel.android.models.VpnResult;
import com.tencent.mmkv.MMKV;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device facts the app reports (device id, version, locale, VPN) and small converters.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** A random id made on first use and kept in MMKV, which the application initialises first. */
    @NonNull
    public static synchronized String getDeviceId() {
        // The method is synchronized on the class, so two first-time callers cannot each make and
        // store a different UUID.
        MMKV kv = MMKV.defaultMMKV();
        String id = kv.decodeString("device_id");
        // An empty stored string counts as missing and is replaced with a new id.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            kv.encode("device_id", id);
        }
        return id;
    }

    public static int getVersionCode(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package gives 0, so callers cannot tell it apart
            // from a real version code of 0.
            return 0;
        }
    }

    /** For example "en_US". */
    @NonNull
    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static boolean isPackageInstalled(@NonNull Context context, @NonNull String packageName) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Drops the web pages' cookies and storage, as on logout. */
    public static void clearData(@NonNull Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // A null callback skips the completion result; flush then pushes the cookie store to disk.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * A VPN shows as a VPN transport on the active network, or as an interface that is up and
     * named tun, ppp or pptp.
     */
    @NonNull
    public static VpnResult checkVpn(@NonNull Context context) {
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetwork needs API 23, so older devices go straight to the interface scan
            // below.
            if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = manager.getActiveNetwork();
                NetworkCapabilities capabilities =
                        network != null ? manager.getNetworkCapabilities(network) : null;
                if (capabilities != null
                        && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return new VpnResult(true, "transport_vpn");
                }
            }
            // The scan also runs when the active network has no VPN transport; a null enumeration
            // becomes an empty list, so the loop is skipped and the result is no VPN.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            for (NetworkInterface networkInterface : interfaces != null
                    ? Collections.list(interfaces) : Collections.<NetworkInterface>emptyList()) {
                String name = networkInterface.getName();
                // Example: an interface "tun0" that is up returns VpnResult(true, "tun0"), while a
                // down "ppp0" is skipped and the scan goes on.
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp")
                        || name.startsWith("pptp"))) {
                    return new VpnResult(true, name);
                }
            }
            return new VpnResult(false, "");
        } catch (SecurityException | SocketException e) {
            // A failure is reported as no VPN, with the exception message as the reason;
            // String.valueOf turns a null message into the text "null".
            return new VpnResult(false, String.valueOf(e.getMessage()));
        }
    }

    /** Nested objects become maps, arrays lists and JSON null null. */
    @NonNull
    public static Map<String, Object> toMap(@NonNull JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // fromJson converts nested objects and arrays by calling back into toMap, so the
            // result holds no org.json containers at any depth.
            map.put(key, fromJson(json.get(key)));
        }
        return map;
    }

    @Nullable
    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL is a single sentinel object, so comparing by identity finds it and maps
        // it to Java null; every other scalar passes through unchanged.
        return value == JSONObject.NULL ? null : value;
    }

    /** Strings, numbers and booleans keep their type; other values are put as their text. */
    @NonNull
    public static Bundle toBundle(@NonNull Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // A null value is put as a null String, so the key is still present in the Bundle.
            if (value == null || value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                // Anything else, such as a nested map or list from toMap, is flattened to its
                // toString text.
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }
}
