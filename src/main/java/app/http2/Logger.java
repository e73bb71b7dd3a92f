/*
 * Logging contract with info, warning, error and debug variants, a generic logAtLevel, and
 * reportUnsupported for a fatal report. withContext returns a Logger built around a ParamMap, and
 * getLogger exposes the EventLogger that does the recording; EventLogger returns itself.
 */
package app.http2;

import androidx.annotation.NonNull;

import io.adjoe.core.net.LogLevel;

public interface Logger {
    void logInfo(String message);

    void logInfo(@NonNull String context, @NonNull String message);

    void logError(@NonNull String context, @NonNull String message);

    void logError(String context, String message, Throwable throwable);

    void logAtLevel(String context, String message, Throwable throwable, LogLevel level);

    @NonNull
    EventLogger getLogger();

    @NonNull
    Logger withContext(final ParamMap ctx);

    void logWarning(String context, Throwable throwable);

    void logWarning(@NonNull String context, @NonNull String message);

    void logWarning(String context, String message, Throwable throwable);

    void logDebug(String context, String message, Throwable throwable);

    void logDebug(@NonNull String context, @NonNull String message);

    void reportUnsupported();

}
