package com.gallarel.android.ui.share;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.exoplayer2.a.u0_2;
import com.applovin.exoplayer2.b.c0_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import ml.game.tilego.R;

/**
 * Bottom sheet that shares the image at the "image_url" argument: a channel click exports the
 * image to a file, then shares it (with the "message" argument on WhatsApp and Telegram) and posts
 * the channel and the "extra" argument under the "request_key" argument, also when the export
 * fails.
 */
public class ShareDialogFragment extends BottomShareDialogFragment {
    public static final String TAG = ShareDialogFragment.class.getSimpleName();

    public Dialog dialog;
    public ProgressBar loading;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        loading = view.findViewById(R.id.share_loading);
        return view;
    }

    @Override
    public void shareToChannel(@NonNull ActionBean.Channel channel) {
        if (getContext() == null) {
            return;
        }
        String imageUrl = getArguments() != null ? getArguments().getString("image_url") : null;
        File file = new File(new File(getContext().getCacheDir(), "share"), "share_image.jpg");
        ExportCallback callback = new ExportCallback(this, channel);
        showLoading();
        new Thread(() -> exportImage(imageUrl, file, callback)).start();
    }

    // Copies the image to the file on a worker thread; the callback runs on the main thread.
    private static void exportImage(@Nullable String imageUrl, @NonNull File file, @NonNull ExportCallback callback) {
        try (InputStream in = new URL(imageUrl).openStream()) {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            callback.onFailed();
            return;
        }
        callback.onExported(file);
    }

    public void showLoading() {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    @Nullable
    public String getRequestKey() {
        return getArguments() != null ? getArguments().getString("request_key") : null;
    }

    @Nullable
    public String getShareText() {
        return getArguments() != null ? getArguments().getString("message") : null;
    }

    /** The export's answer for one channel click: c0_2 case 4 shares the file, u0_2 case 5 reports the failure. */
    public static final class ExportCallback {
        public final ShareDialogFragment fragment;
        public final ActionBean.Channel channel;

        public ExportCallback(@NonNull ShareDialogFragment fragment, @NonNull ActionBean.Channel channel) {
            this.fragment = fragment;
            this.channel = channel;
        }

        public void onExported(@NonNull File file) {
            new Handler(Looper.getMainLooper()).post(new c0_2(this, file, 4));
        }

        public void onFailed() {
            new Handler(Looper.getMainLooper()).post(new u0_2(this, 5));
        }
    }
}
