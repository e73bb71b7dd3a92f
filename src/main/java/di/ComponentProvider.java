/*
 * Exposes an AppComponent so callers can reach shared dependencies and injection.
 */
package di;

public interface ComponentProvider {
    AppComponent getComponent();
}
