/*
 * Describes the share targets as value objects that pair a Channel with a drawable and a string
 * resource; channels() builds a new fixed list on each call, and the share sheet turns that list
 * into one button per entry.
 */
package com.gallarel.android.ui.share;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.Arrays;
import java.util.List;

import ml.game.tilego.R;

/**
 * One share target of the bottom sheet: its channel, icon and title.
 */
public final class ActionBean {
    public final Channel channel;
    @DrawableRes
    public final int icon;
    @StringRes
    public final int title;

    public ActionBean(@NonNull Channel channel, @DrawableRes int icon, @StringRes int title) {
        this.channel = channel;
        this.icon = icon;
        this.title = title;
    }

    /** The sheet's targets in the order they are shown; the general share comes last. */
    @NonNull
    public static List<ActionBean> channels() {
        // Arrays.asList gives a fixed-size list: set works, but add or remove throws
        // UnsupportedOperationException. This order, not the enum's, decides the display, so
        // WhatsApp comes before Messenger.
        return Arrays.asList(
                new ActionBean(Channel.WHATSAPP, R.drawable.ic_share_whatsapp, R.string.share_channel_whatsapp),
                new ActionBean(Channel.FACEBOOK_MESSENGER, R.drawable.ic_share_messenger, R.string.share_channel_messenger),
                new ActionBean(Channel.TELEGRAM, R.drawable.ic_share_telegram, R.string.share_channel_telegram),
                new ActionBean(Channel.LINE, R.drawable.ic_share_line, R.string.share_channel_line),
                new ActionBean(Channel.GENERAL, R.drawable.ic_share_more, R.string.share_channel_more));
    }

    public enum Channel {
        FACEBOOK_MESSENGER,
        WHATSAPP,
        TELEGRAM,
        LINE,
        GENERAL
    }
}
