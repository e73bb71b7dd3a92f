/*
 * Groups the device, OS and app contexts, all built from one ContextSource in the constructor, and
 * nests each under its own key when serialized. The fields are public and mutable, and a field set
 * to null is simply left out of the JSON.
 */
package app.http2;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventContexts implements JsonConvertible {

    public DeviceContext device;
    public OsContext os;
    public AppContext app;

    public EventContexts(ContextSource contextSource) {
        this.device = new DeviceContext(contextSource);
        this.os = new OsContext(contextSource);
        this.app = new AppContext(contextSource);
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if (this.device != null) {
            jsonObject.put("device", this.device.toJsonObject());
        }

        if (this.os != null) {
            jsonObject.put("os", this.os.toJsonObject());
        }

        if (this.app != null) {
            jsonObject.put("app", this.app.toJsonObject());
        }

        return jsonObject;
    }
}
