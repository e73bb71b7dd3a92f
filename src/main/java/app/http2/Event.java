/*
 * Assembles one reportable event and serializes it. The constructor fixes its id, a
 * second-resolution timestamp, the level and fixed release and environment strings, and builds
 * user and device, OS and app contexts from the same ContextSource. Breadcrumbs and the exception
 * cause chain are added only when given. toJsonObject writes the identifying keys first, then adds
 * each optional section only when its field is non-null or non-empty. Most fields are public and
 * mutable, so callers may change or null them between construction and serialization; the JSON
 * reflects their state at call time.
 */
package app.http2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.adjoe.core.net.LogLevel;

import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class Event implements JsonConvertible {


    @Nullable
    public String release;

    @Nullable
    public final SdkInfo sdkInfo;

    @Nullable
    public HashMap tags;

    public final long timestamp;

    @Nullable
    public String environment;

    @Nullable
    public EventBatch breadcrumbs;

    @Nullable
    public UserContext user;

    @Nullable
    public EventContexts contexts;

    @Nullable
    public ExceptionContext exception;

    @Nullable
    public String logger;

    @NonNull
    public final UUID eventId;

    @Nullable
    public String serverName;

    @Nullable
    public ErrorMessage message;

    @Nullable
    public LogLevel level;

    public Event(
            @NonNull ContextSource contextSource,
            @Nullable LogLevel level,
            @Nullable Collection<LogEntry> breadcrumbs,
            @Nullable ErrorMessage errorMessage,
            @Nullable Throwable exception) {

        // release, serverName and environment are fixed literals here, and each is written to JSON
        // only when non-empty.
        this.release = "2.1.0";
        this.sdkInfo = new SdkInfo();
        this.eventId = UUID.randomUUID();
        // Seconds since the epoch, truncated: 12,345 ms becomes 12.
        this.timestamp = System.currentTimeMillis() / 1000L;
        this.level = level;
        // The logger name is the canonical class name of EventLogger, so it is the same for every
        // event.
        this.logger = EventLogger.class.getCanonicalName();
        // tags starts empty and toJsonObject skips empty maps, so no tags key appears unless a
        // caller adds entries.
        this.tags = new HashMap();
        this.serverName = "https://prod.service.example";
        this.environment = "production";
        // A null collection leaves breadcrumbs null. An empty one creates a batch that
        // toJsonObject later skips because its entries are empty.
        if (breadcrumbs != null) {
            this.breadcrumbs = new EventBatch(breadcrumbs);
        }
        this.user = new UserContext(contextSource);
        this.contexts = new EventContexts(contextSource);
        // Without a throwable no exception section is built, so the exception key is omitted.
        if (exception != null) {
            this.exception = new ExceptionContext(exception);
        }
        this.message = errorMessage;
    }


    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        // UUID.toString gives 36 characters with four dashes; removing them yields the 32 hex
        // digits sent as event_id.
        JSONObject jsonObject = new JSONObject()
                .put("event_id", this.eventId.toString().replace("-", ""))
                .put("timestamp", this.timestamp)
                .put("platform", "java");

        if (this.level != null) {
            // The level is sent in its toString form.
            jsonObject.put("level", this.level.toString());
        }

        if (!JsonUtils.isNullOrEmpty(this.logger)) {
            jsonObject.put("logger", this.logger);
        }

        if (!JsonUtils.isNullOrEmpty(null)) {
            jsonObject.put("transaction", null);
        }
        if (!JsonUtils.isNullOrEmpty(this.serverName)) {
            jsonObject.put("server_name", this.serverName);
        }

        if (!JsonUtils.isNullOrEmpty(this.release)) {
            jsonObject.put("release", this.release);
        }

        if (!JsonUtils.isNullOrEmpty(null)) {
            jsonObject.put("dist", null);
        }

        if (this.tags != null && !this.tags.isEmpty()) {
            jsonObject.put("tags", JsonUtils.toJsonObject(this.tags));
        }

        if (!JsonUtils.isNullOrEmpty(this.environment)) {
            jsonObject.put("environment", this.environment);
        }

        if (!JsonUtils.isNullOrEmptyMap(null)) {
            jsonObject.put("modules", JsonUtils.toJsonObject(null));
        }

        if (!JsonUtils.isNullOrEmptyMap(null)) {
            jsonObject.put("extra", JsonUtils.toJsonObject(null));
        }

        if (this.sdkInfo != null) {
            jsonObject.put("sdk", this.sdkInfo.toJsonObject());
        }

        if (this.exception != null) {
            jsonObject.put("exception", this.exception.toJsonObject());
        }

        if (this.breadcrumbs != null && !this.breadcrumbs.entries.isEmpty()) {
            jsonObject.put("breadcrumbs", this.breadcrumbs.toJsonObject());
        }

        if (this.message != null) {
            jsonObject.put("message", this.message.toJsonObject());
        }

        if (this.user != null) {
            jsonObject.put("user", this.user.toJsonObject());
        }

        if (this.contexts != null) {
            jsonObject.put("contexts", this.contexts.toJsonObject());
        }

        return jsonObject;
    }
}
