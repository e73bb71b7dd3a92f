/*
 * Captures a snapshot of the device at construction time and turns it into a JSON object. It reads
 * Build constants, JVM runtime figures, file-system statistics and the values passed in a
 * ContextSource. Every field is final and set once in the constructor, so the data reflects the
 * moment the object was made, not the moment toJsonObject runs. toJsonObject always writes "name"
 * and adds every other key only when its field is non-null. Absent values, such as external
 * storage that is not mounted, are left out rather than sent as null.
 */
package app.http2;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.adjoe.sdk.DeviceUtils;
import io.adjoe.sdk.TimeUtils;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceContext implements JsonConvertible {


    @NonNull
    public final String model;

    @Nullable
    public final Double batteryLevel;

    @Nullable
    public final String family;

    @Nullable
    public final Boolean charging;

    @Nullable
    public final String arch;

    @Nullable
    public final Boolean online;

    @Nullable
    public final Boolean simulator;

    @Nullable
    public final Long memorySize;

    @Nullable
    public final Long freeMemory;

    @Nullable
    public final Long usableMemory;

    @Nullable
    public final Long storageSize;

    @Nullable
    public final Long externalStorageSize;

    @Nullable
    public final String screenResolution;

    @Nullable
    public final String bootTime;

    @Nullable
    public final String timezone;

    @Nullable
    public final String language;

    @Nullable
    public final Integer processorCount;

    @Nullable
    public final Long freeStorage;

    @Nullable
    public final Long externalFreeStorage;

    @Nullable
    public final String manufacturer;

    @Nullable
    public final String modelName;

    @Nullable
    public final String deviceType;

    @Nullable
    public final Integer screenHeight;

    @Nullable
    public final String modelId;

    @Nullable
    public final Integer screenWidth;


    /**
     * All values are read eagerly, and the StatFs calls query the file system, so building one of
     * these does that work on the calling thread.
     */
    public DeviceContext(@NonNull ContextSource contextSource) {

        this.model = Build.MODEL;
        // family and manufacturer both come from Build.BRAND, and model and modelName both come
        // from Build.MODEL, so each pair always serializes to the same string.
        this.family = Build.BRAND;
        this.modelName = model;
        this.modelId = Build.ID;
        this.arch = Build.CPU_ABI;
        this.batteryLevel = contextSource.batteryLevel;
        this.manufacturer = family;
        // Formatted as width x height: a screenSize of (1080, 2340) gives "1080x2340". The same
        // two numbers are also stored separately just below.
        this.screenResolution = "" + contextSource.screenSize.x + "x" + contextSource.screenSize.y;
        this.screenHeight = contextSource.screenSize.y;
        this.screenWidth = contextSource.screenSize.x;
        // online is set to true without any network check.
        this.online = true;
        this.charging = contextSource.charging;
        // Emulator detection is a substring test: any fingerprint containing "generic" marks the
        // device as a simulator.
        boolean isEmulator = Build.FINGERPRINT.contains("generic");
        this.simulator = isEmulator;
        // These three are JVM heap figures from Runtime, not physical RAM. totalMemory is the heap
        // currently reserved, freeMemory is the unused part of it, and maxMemory is the most the
        // heap may grow to.
        this.memorySize = Runtime.getRuntime().totalMemory();
        this.freeMemory = Runtime.getRuntime().freeMemory();
        this.usableMemory = Runtime.getRuntime().maxMemory();
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long blockCount = stat.getBlockCountLong();
        // Total size of the data partition in bytes: 4096-byte blocks times 1,000,000 blocks gives
        // 4,096,000,000.
        this.storageSize = blockSize * blockCount;
        this.freeStorage = DeviceUtils.getFreeStorage();
        // External figures are computed only while external storage reports MEDIA_MOUNTED.
        // Otherwise they stay null and toJsonObject omits their keys.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            StatFs externalStat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            this.externalStorageSize = externalStat.getBlockSizeLong() * externalStat.getBlockCountLong();
        } else {
            this.externalStorageSize = null;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            StatFs externalStat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Free space here counts available blocks, those usable by the app, rather than all
            // free blocks.
            this.externalFreeStorage = externalStat.getBlockSizeLong() * externalStat.getAvailableBlocksLong();
        } else {
            this.externalFreeStorage = null;
        }
        // Boot time is wall-clock now minus time since boot: now = 10,000,000 ms and
        // elapsedRealtime = 3,000,000 ms gives 7,000,000 ms, which TimeUtils then formats.
        this.bootTime = TimeUtils.formatTimestamp(System.currentTimeMillis() - SystemClock.elapsedRealtime());
        TimeZone timezone = TimeZone.getDefault();
        this.timezone = timezone.getID();
        // Locale.toString joins language and country with an underscore, for example "en_US".
        this.language = Locale.getDefault().toString();
        this.processorCount = Runtime.getRuntime().availableProcessors();
        this.deviceType = contextSource.deviceType;
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        // name is the only key written unconditionally, because model is non-null.
        JSONObject jsonObject = new JSONObject().put("name", this.model);
        if (this.family != null) {
            jsonObject.put("family", this.family);
        }

        if (this.modelName != null) {
            jsonObject.put("model", this.modelName);
        }

        if (this.modelId != null) {
            jsonObject.put("model_id", this.modelId);
        }

        if (this.arch != null) {
            jsonObject.put("arch", this.arch);
        }

        // battery_level, charging and device_type come from the ContextSource and are left out
        // whenever it supplies null.
        if (this.batteryLevel != null) {
            jsonObject.put("battery_level", this.batteryLevel);
        }

        if (this.manufacturer != null) {
            jsonObject.put("manufacturer", this.manufacturer);
        }

        if (this.screenResolution != null) {
            jsonObject.put("screen_resolution", this.screenResolution);
        }

        if (this.screenHeight != null) {
            jsonObject.put("screen_height_pixels", this.screenHeight);
        }

        if (this.screenWidth != null) {
            jsonObject.put("screen_width_pixels", this.screenWidth);
        }

        if (this.online != null) {
            jsonObject.put("online", this.online);
        }

        if (this.charging != null) {
            jsonObject.put("charging", this.charging);
        }

        if (this.simulator != null) {
            jsonObject.put("simulator", this.simulator);
        }

        if (this.memorySize != null) {
            jsonObject.put("memory_size", this.memorySize);
        }

        if (this.freeMemory != null) {
            jsonObject.put("free_memory", this.freeMemory);
        }

        if (this.usableMemory != null) {
            jsonObject.put("usable_memory", this.usableMemory);
        }

        if (this.storageSize != null) {
            jsonObject.put("storage_size", this.storageSize);
        }

        if (this.freeStorage != null) {
            jsonObject.put("free_storage", this.freeStorage);
        }

        if (this.externalStorageSize != null) {
            jsonObject.put("external_storage_size", this.externalStorageSize);
        }

        if (this.externalFreeStorage != null) {
            jsonObject.put("external_free_storage", this.externalFreeStorage);
        }

        if (this.bootTime != null) {
            jsonObject.put("boot_time", this.bootTime);
        }

        if (this.timezone != null) {
            jsonObject.put("timezone", this.timezone);
        }

        if (this.language != null) {
            jsonObject.put("language", this.language);
        }

        if (this.processorCount != null) {
            jsonObject.put("processor_count", this.processorCount);
        }

        if (this.deviceType != null) {
            jsonObject.put("device_type", this.deviceType);
        }

        return jsonObject;
    }
}
