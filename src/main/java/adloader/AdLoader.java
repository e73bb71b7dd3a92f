package adloader;

/**
 * Built by AdLoaderFactory, which resolves the ad dependencies first; the graph discards it and
 * nothing uses it.
 */
public final class AdLoader {

    public AdLoader() {
    }
}
