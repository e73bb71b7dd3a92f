package com.gallarel.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import app.dialogs.DialogUtils;

import helper.ShareResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import ml.game.tilego.R;

/**
 * Sends text or files to other apps. Files go out through the app's FileProvider
 * (authority "<package>.fileprovider", cache dir "share/").
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /** Opens the system chooser with the text. */
    public static void share(@NonNull Activity activity, @NonNull String text, @Nullable String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /** Opens the system chooser with the text and tells the listener whether it opened. */
    public static void shareText(@NonNull Context context, @NonNull String text, @NonNull ShareResultListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        listener.onShareResult(start(context, Intent.createChooser(intent, null)));
    }

    /** Writes the image into the share directory under the name, then opens the chooser with it and the text. */
    public static void shareImage(@NonNull Context context, @NonNull byte[] data, @Nullable String name,
            @Nullable String text, @NonNull ShareResultListener listener) {
        File file = new File(new File(context.getCacheDir(), "share"), name != null ? name : "share_image.jpg");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            listener.onShareResult(false);
            return;
        }
        listener.onShareResult(start(context, Intent.createChooser(fileIntent(context, file.getAbsolutePath(), text, ""), null)));
    }

    /** Sends the file to the app of the package, or through the chooser when the package is "". */
    public static void shareFile(@NonNull Context context, @NonNull String path, @NonNull String packageName) {
        send(context, fileIntent(context, path, null, packageName), packageName);
    }

    public static void shareFileWithText(@NonNull Context context, @NonNull String path, @NonNull String text,
            @NonNull String packageName) {
        send(context, fileIntent(context, path, text, packageName), packageName);
    }

    @NonNull
    private static Intent fileIntent(@NonNull Context context, @NonNull String path, @Nullable String text,
            @NonNull String packageName) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!packageName.isEmpty()) {
            intent.setPackage(packageName);
        }
        return intent;
    }

    // A named app that is not installed gets a toast.
    private static void send(@NonNull Context context, @NonNull Intent intent, @NonNull String packageName) {
        if (!start(context, packageName.isEmpty() ? Intent.createChooser(intent, null) : intent)) {
            DialogUtils.showToast(context, R.string.toast_app_not_installed);
        }
    }

    private static boolean start(@NonNull Context context, @NonNull Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
