// Stands in for the Facebook SDK's GraphRequest: there is no Graph server here, so every request answers without JSON.
package com.facebook;

import android.os.Bundle;

public final class GraphRequest {
    public interface Callback {
    }

    public static final Companion j = new Companion();

    public final String graphPath;
    public final Bundle parameters;

    public GraphRequest(String graphPath, Bundle parameters) {
        this.graphPath = graphPath;
        this.parameters = parameters;
    }

    public GraphResponse c() {
        return new GraphResponse(null);
    }

    public static final class Companion {
        public GraphRequest j(String graphPath, Bundle parameters, Callback callback) {
            return new GraphRequest(graphPath, parameters);
        }
    }
}
