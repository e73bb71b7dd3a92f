/*
 * Copies the app's package name, label, version name and build number out of a ContextSource, then
 * serialises them under app_-prefixed keys for the report's app context.
 */
package app.http2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reporting app's package, name and version; null parts are left out.
 */
public final class AppContext implements JsonConvertible {
    @NonNull public final String identifier;
    @Nullable public final String name;
    @Nullable public final String version;
    @Nullable public final String build;

    public AppContext(@NonNull final ContextSource contextSource) {
        // Never null, because ContextSource always fills it from Context.getPackageName.
        this.identifier = contextSource.packageName;
        this.name = contextSource.appName;
        this.version = contextSource.appVersion;
        this.build = contextSource.appBuild;
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        // The build is the long version code as text, so a versionCode of 42 appears as "42".
        return new JSONObject()
                .put("app_identifier", identifier)
                .put("app_name", name)
                .put("app_version", version)
                .put("app_build", build);
    }
}
