/*
 * Supplies the Runnable that reports a signal collection result to its callback. It sends the
 * result's map as a JSON string on success, or sends the failure reason otherwise. The collection
 * methods of SignalCollector are left to concrete subclasses.
 */
package ads.signal;

import java.util.Map;

import org.json.JSONObject;

import w3.r_2;

public abstract class BaseSignalCollector implements SignalCollector {

    public final class SignalTask implements Runnable {
        public SignalCallback callback;
        public r_2 result;

        public SignalTask(SignalCallback callback, r_2 result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public final void run() {
            // There are three outcomes: a non-empty map in field a is sent as JSON, e.g.
            // {"k":"v"}. An empty map with a null field b counts as success with an empty string.
            // An empty map with a reason in b goes to onSignalsCollectionFailed.
            Map signalMap = (Map) this.result.a;
            if (signalMap.size() > 0) {
                JSONObject signalJSON = new JSONObject(signalMap);
                this.callback.onSignalsCollected(signalJSON.toString());
            } else if ((String) this.result.b == null) {
                this.callback.onSignalsCollected("");
            } else {
                String reason = (String) this.result.b;
                this.callback.onSignalsCollectionFailed(reason);
            }
        }
    }
}
