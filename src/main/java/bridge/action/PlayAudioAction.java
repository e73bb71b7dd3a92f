/*
 * Plays a sound bundled in the app's assets, named by the page's file_path parameter. A new
 * MediaPlayer is used, and it releases itself when playback completes. I/O failures go to the
 * crash reporter.
 */
package bridge.action;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.web.WheelWebViewFragment;
import crash.report.CrashReporter;

import java.io.IOException;

public final class PlayAudioAction extends BridgeAction {

    public final ActionHost host;
    public final String filePath;

    public PlayAudioAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost host) {
        super(context);
        this.host = host;
        this.filePath = uri.getQueryParameter("file_path");
    }

    @Override
    public final void execute() {
        WheelWebViewFragment f = (WheelWebViewFragment)this.host;
        String filePath = this.filePath;
        if (f.getContext() != null && filePath != null) {
            try {
                // The path is relative to the assets folder; openFd throws an IOException, caught
                // below, for a missing or compressed asset.
                AssetFileDescriptor descriptor = f.getResources().getAssets().openFd(filePath);
                MediaPlayer mp = new MediaPlayer();
                // Each call creates its own player, and releasing on completion frees it once
                // playback ends.
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                mp.prepare();
                mp.start();
                // The descriptor can be closed once setDataSource has returned, because the player
                // keeps its own reference to the data.
                descriptor.close();
            } catch (IOException exc) {
                CrashReporter.recordException(exc);
            }
        }
    }
}
