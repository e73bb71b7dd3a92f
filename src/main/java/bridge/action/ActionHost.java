/*
 * Callbacks a bridge action can invoke on its hosting screen.
 */
package bridge.action;

public interface ActionHost {
    void logout();

    void hideLoadingProgress();
}
