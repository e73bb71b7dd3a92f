package bridge.action;

import android.content.Context;

import androidx.annotation.NonNull;

/** An action requested by the web page through a bridge URI. */
public abstract class BridgeAction {

    public final Context context;

    public BridgeAction(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Runs the action; subclasses read their query parameters in the constructor.
     */
    public abstract void execute();

}
