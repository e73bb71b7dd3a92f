/*
 * Ignores both the success and the failure outcome of a migration run. TileGoApplication passes it
 * when it starts a migration.
 */
package ml.game.tilego;

import migration.Migration;

public final class InitCallback implements Migration.MigrationCallback {
    @Override
    public final void onSuccess() {
        // ignore
    }

    @Override
    public final void onFailure() {
        // ignore
    }
}
