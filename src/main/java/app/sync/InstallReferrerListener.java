package app.sync;

import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

/**
 * Reads the install referrer once the referrer service is connected, hands it to the handler and
 * closes the connection.
 */
public final class InstallReferrerListener implements InstallReferrerStateListener {

    public final InstallReferrerHandler handler;
    public final InstallReferrerClient client;

    public InstallReferrerListener(@NonNull InstallReferrerHandler handler,
            @NonNull InstallReferrerClient client) {
        this.handler = handler;
        this.client = client;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                handler.handle(client.getInstallReferrer().getInstallReferrer());
            } catch (RemoteException e) {
                // Read again at the next start, since nothing was stored.
            }
        }
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
