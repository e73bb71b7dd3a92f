package app.http2;

import androidx.annotation.NonNull;

import io.adjoe.core.net.LogLevel;

/**
 * Entry at ERROR level, queued for each reported error.
 */
public final class ErrorEntry extends LogEntry {
    public ErrorEntry(@NonNull final String context) {
        super(context, LogLevel.ERROR);
    }
}
