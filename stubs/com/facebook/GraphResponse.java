// Stands in for the Facebook SDK's GraphResponse: the answer's JSON, null when there was none.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    public final JSONObject b;

    public GraphResponse(JSONObject b) {
        this.b = b;
    }
}
