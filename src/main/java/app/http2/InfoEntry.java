/*
 * LogEntry fixed at INFO level, whose levelName reports "info".
 */
package app.http2;

import androidx.annotation.NonNull;

import io.adjoe.core.net.LogLevel;

public final class InfoEntry extends LogEntry {
    public InfoEntry(@NonNull final String context) {
        super(context, LogLevel.INFO);
    }

    @Override
    @NonNull
    public String levelName() {
        return "info";
    }
}
