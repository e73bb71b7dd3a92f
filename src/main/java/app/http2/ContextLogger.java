/*
 * Pairs the root EventLogger with its own set of attributes. Info, warning and debug calls pass
 * straight to the root without them, while both logError overloads, logAtLevel and
 * reportUnsupported send the attributes as a map. withContext returns a new logger rather than
 * changing this one, so a logger keeps the attributes it was built with.
 */
package app.http2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.adjoe.core.net.LogLevel;

/**
 * A Logger bound to a copy of a ParamMap. Errors and fatal reports carry its values as
 * attributes; every call is handed on to the EventLogger.
 */
public final class ContextLogger implements Logger {
    @NonNull public final EventLogger root;
    @NonNull public final ParamMap params;

    public ContextLogger(@NonNull final EventLogger root, @Nullable final ParamMap params) {
        this.root = root;
        // Each logger owns a separate ParamMap instance, which lets withContext layer values over
        // it without touching the caller's map.
        this.params = new ParamMap().putAll(params);
    }

    @Override
    public void logInfo(String message) {
        root.logInfo(message);
    }

    @Override
    public void logInfo(@NonNull String context, @NonNull String message) {
        root.logInfo(context, message);
    }

    @Override
    public void logError(@NonNull String context, @NonNull String message) {
        // toMap is called on every entry, so the attributes are taken as they are at logging time.
        root.recordEntry(context, message, null, LogLevel.ERROR, params.toMap());
    }

    @Override
    public void logError(String context, String message, Throwable throwable) {
        root.recordEntry(context, message, throwable, LogLevel.ERROR, params.toMap());
    }

    @Override
    public void logAtLevel(String context, String message, Throwable throwable, LogLevel level) {
        // The attributes are attached at whatever level is given, unlike the logWarning and
        // logDebug overloads, which drop them.
        root.recordEntry(context, message, throwable, level, params.toMap());
    }

    @NonNull
    @Override
    public EventLogger getLogger() {
        return root;
    }

    /** The new logger has this one's values, with ctx's on top. */
    @NonNull
    @Override
    public Logger withContext(final ParamMap ctx) {
        // The copy is made first so that putAll(ctx) is applied to it, leaving this logger's
        // params as they were.
        return new ContextLogger(root, new ParamMap(params).putAll(ctx));
    }

    @Override
    public void logWarning(String context, Throwable throwable) {
        // Warnings go out without this logger's attributes.
        root.logWarning(context, throwable);
    }

    @Override
    public void logWarning(@NonNull String context, @NonNull String message) {
        root.logWarning(context, message);
    }

    @Override
    public void logWarning(String context, String message, Throwable throwable) {
        root.logWarning(context, message, throwable);
    }

    @Override
    public void logDebug(String context, String message, Throwable throwable) {
        root.logDebug(context, message, throwable);
    }

    @Override
    public void logDebug(@NonNull String context, @NonNull String message) {
        root.logDebug(context, message);
    }

    @Override
    public void reportUnsupported() {
        // Only the attributes are passed on; there is no message or throwable.
        root.reportFatal(params.toMap());
    }
}
