package ads.signal;

/**
 * Hears the result of a signal collection: the signals as a JSON string (empty when there are
 * none), or why collecting them failed.
 */
public interface SignalCallback {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String reason);
}
