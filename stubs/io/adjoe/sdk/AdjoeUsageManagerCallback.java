// Stands in for adjoe's callback of the usage-permission request.
package io.adjoe.sdk;

public interface AdjoeUsageManagerCallback {
    void onUsagePermissionAccepted();

    void onUsagePermissionError(AdjoeException e);
}
