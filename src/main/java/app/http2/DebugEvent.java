/*
 * Wraps a message as a log entry at INFO level, while its levelName returns "debug".
 */
package app.http2;

import androidx.annotation.NonNull;

import io.adjoe.core.net.LogLevel;

public final class DebugEvent extends LogEntry {

    public DebugEvent(@NonNull String message) {
        super(message, LogLevel.INFO);
    }

    @NonNull
    @Override
    public String levelName() {
        return "debug";
    }
}
