package app.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.applovin.exoplayer2.m.q_2;

import crash.report.CrashReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads an image and saves it to the gallery (the public Pictures folder). When the storage
 * permission (asked up to SDK 28) is missing the caller launches permissionLauncher; once
 * granted, the stored imageUrl and imageName are saved. After saving, q_2 case 6 asks the media
 * scanner for the file and lets the callback's fragment show a toast.
 */
public final class ImageSaver {

    /** Handed to q_2 case 6, which shows the saved toast through it. */
    public interface Callback {
    }

    public final Context context;
    public final ActivityResultLauncher<String> permissionLauncher;
    @Nullable
    public Callback callback;
    @Nullable
    public String imageUrl;
    @Nullable
    public String imageName;

    /** Must run before the fragment is started, as it registers for the permission result. */
    public ImageSaver(@NonNull Fragment fragment) {
        this.context = fragment.requireContext().getApplicationContext();
        this.permissionLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), granted -> {
                    if (granted && imageUrl != null) {
                        save(imageUrl, imageName);
                    }
                });
    }

    @NonNull
    public String requiredPermission() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    /** Above SDK 28 the app writes its own pictures without the storage permission. */
    public boolean hasPermission() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                || ContextCompat.checkSelfPermission(context, requiredPermission())
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Downloads off the main thread; a failed download or write saves nothing. */
    public void save(@NonNull String url, @Nullable String name) {
        new Thread(() -> {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(dir, name != null && !name.isEmpty()
                    ? name : System.currentTimeMillis() + ".png");
            try (InputStream in = new URL(url).openStream()) {
                dir.mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                CrashReporter.recordException(e);
                return;
            }
            new Handler(Looper.getMainLooper()).post(new q_2(this, file, 6));
        }).start();
    }
}
