/*
 * Records log entries in a queue that holds the ten most recent and, for errors and fatal reports,
 * sends an Event carrying that queue through JsonUtils.sendErrorReport. The levels string controls
 * everything: when it is null or empty, nothing is logged. Info, warning and debug calls also need
 * their level to appear in levels, while the error paths need only a non-empty string. Each
 * context is trimmed, lowercased and has each whitespace character turned into a dot before an
 * entry is built.
 */
package app.http2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import io.adjoe.core.net.LogLevel;

public final class EventLogger implements Logger {
    public final ContextSource contextSource;
    @NonNull public final String tag;
    /**
     * Matched by substring in isLevelEnabled. A null or empty value switches the whole logger off.
     */
    public final String levels;
    /**
     * Shared by every log call and passed to every reported Event as its recent history.
     */
    @NonNull public final ConcurrentLinkedQueue<LogEntry> recentEntries = new ConcurrentLinkedQueue<>();

    public EventLogger(@NonNull final ContextSource contextSource, final String levels) {
        this.contextSource = contextSource;
        // Fixed tag used as the context by the tagless logInfo and by reportFatal.
        this.tag = "SdkCore";
        this.levels = levels;
    }

    @Override
    public void logInfo(@NonNull String context, @NonNull String message) {
        if (!isLevelEnabled(LogLevel.INFO)) return;
        // Normalises the context, e.g. " Net Client " becomes "net.client".
        final InfoEntry entry = new InfoEntry(context.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."));
        entry.message = message;
        enqueue(entry);
    }

    @Override
    public void logInfo(String message) {
        if (!isLevelEnabled(LogLevel.INFO)) return;
        final InfoEntry entry = new InfoEntry(tag.trim().toLowerCase(Locale.ROOT).replace("\\s", "."));
        entry.message = message;
        enqueue(entry);
    }

    @Override
    public void logError(@NonNull final String context, @NonNull final String message) {
        recordEntry(context, message, null, LogLevel.ERROR, null);
    }

    @Override
    public void logError(final String context, final String message, final Throwable throwable) {
        recordEntry(context, message, throwable, LogLevel.ERROR, null);
    }

    @Override
    public void logWarning(final String context, final Throwable throwable) {
        if (!isLevelEnabled(LogLevel.WARN)) return;
        final LogEntry entry = new LogEntry(context.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), LogLevel.WARN);
        // Only the throwable's toString text is kept, not its stack trace.
        entry.message = throwable.toString();
        enqueue(entry);
    }

    @Override
    public void logWarning(@NonNull final String context, @NonNull final String message) {
        if (!isLevelEnabled(LogLevel.WARN)) return;
        final LogEntry entry = new LogEntry(context.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), LogLevel.WARN);
        entry.message = message;
        enqueue(entry);
    }

    @Override
    public void logDebug(@NonNull final String context, @NonNull final String message) {
        if (!isLevelEnabled(LogLevel.DEBUG)) return;
        // Debug messages that start with "JSONObject" are dropped without recording anything.
        if (message != null && message.startsWith("JSONObject")) return;
        final DebugEvent entry = new DebugEvent(context.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."));
        entry.message = message;
        enqueue(entry);
    }

    @Override
    public void logDebug(final String context, final String message, final Throwable throwable) {
        if (!isLevelEnabled(LogLevel.DEBUG)) return;
        if (message != null && message.startsWith("JSONObject")) return;
        final DebugEvent entry = new DebugEvent(context.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."));
        // Message and throwable text are joined with " - ", e.g. "timeout - java.io.IOException".
        entry.message = message + " - " + throwable.toString();
        enqueue(entry);
    }

    @Override
    public void logWarning(final String context, final String message, final Throwable throwable) {
        if (!isLevelEnabled(LogLevel.WARN)) return;
        final LogEntry entry = new LogEntry(context.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), LogLevel.WARN);
        entry.message = message + " - " + throwable.toString();
        enqueue(entry);
    }

    /**
     * Enqueues a FATAL entry with a fixed message and sends a report. A null context is accepted
     * and adds no tags. Tags are merged only when the Event exposes a tags map.
     */
    public void reportFatal(final Map<String, String> context) {
        if (!isEnabled()) return;
        final String message = "Method DatabaseContentProvider.insert is not implemented";
        final LogEntry entry = new LogEntry(tag.toLowerCase(Locale.ROOT).replace("\\s", "."), LogLevel.FATAL);
        entry.message = message;
        entry.addContext(context);
        enqueue(entry);
        final Event event = new Event(contextSource, LogLevel.FATAL, recentEntries, new ErrorMessage(message), null);
        if (context != null && event.tags != null) event.tags.putAll(context);
        JsonUtils.sendErrorReport(event);
    }

    @Override
    public void reportUnsupported() {
        // Sends the fixed fatal report with no extra context.
        reportFatal(null);
    }

    /**
     * Shared path for errors and custom levels. Unlike the level-gated methods, it runs whenever
     * any level is enabled. The queued entry is always an ErrorEntry, whatever level is passed;
     * that level only goes to the Event. The entry is enqueued before the Event is built, so the
     * report's recent entries include it. The Event message leaves out the throwable text, and the
     * throwable is passed to the Event separately.
     */
    public void recordEntry(final String context, final String message, final Throwable throwable, @NonNull final LogLevel level, @Nullable final Map<String, String> attributes) {
        if (!isEnabled()) return;
        final StringBuilder msgBuilder = new StringBuilder(message);
        if (throwable != null) {
            msgBuilder.append(" - ").append(throwable.toString());
        }
        final ErrorEntry entry = new ErrorEntry(context.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."));
        entry.message = msgBuilder.toString();
        entry.addContext(attributes);

        enqueue(entry);

        final Event event = new Event(contextSource, level, recentEntries, new ErrorMessage(message), throwable);
        if (attributes != null && event.tags != null) event.tags.putAll(attributes);
        JsonUtils.sendErrorReport(event);
    }

    /** Keeps only the ten most recent entries. */
    public void enqueue(@NonNull final LogEntry entry) {
        // Once ten entries are held, the oldest is removed before adding: 10 held, poll to 9, add
        // back to 10.
        if (recentEntries.size() >= 10) {
            recentEntries.poll();
        }
        recentEntries.add(entry);
    }

    @Override
    @NonNull
    public Logger withContext(final ParamMap ctx) { return new ContextLogger(this, ctx); }

    @Override
    public void logAtLevel(String context, String message, Throwable throwable, @NonNull LogLevel level) {
        recordEntry(context, message, throwable, level, null);
    }

    @Override
    @NonNull
    public EventLogger getLogger() { return this; }

    /**
     * A substring test, so any levels text containing the level's string form enables that level.
     */
    public boolean isLevelEnabled(final LogLevel level) {
        return !JsonUtils.isNullOrEmpty(levels) && levels.contains(level.toString());
    }

    public boolean isEnabled() {
        return !JsonUtils.isNullOrEmpty(levels);
    }
}
