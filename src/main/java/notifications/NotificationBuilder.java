/*
 * show() either posts at once or first fetches the picture on the notifier's executor, and post()
 * then builds and shows the notification. loadPicture uses the OkHttp client of the
 * RequestDispatcher held in the notifier's first param. Ids come from a static counter starting at
 * 1, which all instances share, so every posted notification gets a new id and request code. When
 * there is a picture, post() runs on the executor thread, not on the caller's.
 */
package notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import api.Notifier;
import api.RequestDispatcher;

import app.config.AppConfig;

import com.gallarel.android.models.CommonConfig;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import ml.game.tilego.R;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts a pushed message ("title", "body", optional "image" URL) as a notification in the push
 * channel. A message with an image is posted after the picture is fetched on the notifier's
 * executor; a picture that cannot be fetched is left out.
 */
public final class NotificationBuilder {

    /**
     * Because the counter is static, ids keep rising across instances; getAndIncrement hands out
     * 1, 2, 3 and never gives two threads the same id.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1);

    public final Context context;
    public final Notifier notifier;

    public NotificationBuilder(@NonNull Context context, @NonNull Notifier notifier) {
        this.context = context;
        this.notifier = notifier;
    }

    /** Opening the notification sends the given broadcast. */
    public void show(@NonNull Map<String, String> data, @NonNull Intent opened) {
        String image = data.get("image");
        // A missing "image" and an empty "image" both count as no picture, so the notification is
        // posted on the calling thread straight away.
        if (TextUtils.isEmpty(image)) {
            post(data, opened, null);
        } else {
            // The fetch is blocking network I/O, so it and the post after it run on the executor;
            // a null from loadPicture posts the notification without a picture.
            notifier.executor.execute(() -> post(data, opened, loadPicture(image)));
        }
    }

    @Nullable
    private Bitmap loadPicture(@NonNull String url) {
        RequestDispatcher dispatcher = (RequestDispatcher) notifier.params[0];
        // try-with-resources closes the response, and its body stream with it, once decoding has
        // finished.
        try (Response response = dispatcher.client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-success status or a missing body gives null, and decodeStream also returns
            // null for bytes it cannot decode as an image.
            return response.isSuccessful() && body != null ? BitmapFactory.decodeStream(body.byteStream()) : null;
        } catch (IOException | IllegalArgumentException e) {
            // IOException covers network failure; IllegalArgumentException comes from
            // Request.Builder.url on a malformed URL or one whose scheme is not http or https.
            return null;
        }
    }

    private void post(Map<String, String> data, Intent opened, @Nullable Bitmap picture) {
        CommonConfig config = AppConfig.getInstance().commonConfig;
        // The same id is used in notify() below, so a new message never replaces an earlier
        // notification.
        int id = nextId.getAndIncrement();
        // The id is also the request code, so each notification keeps its own extras.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        // The channel and group ids come from the shared CommonConfig; on Android 8.0 and later
        // the channel must already exist, or the notification is not shown.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, config.getNotificationChannelId())
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(data.get("title"))
                        .setContentText(data.get("body"))
                        .setGroup(config.getNotificationGroupId())
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent);
        // The fetched picture is used twice: as the large icon and as the expanded big picture.
        if (picture != null) {
            builder.setLargeIcon(picture)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture));
        }
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
