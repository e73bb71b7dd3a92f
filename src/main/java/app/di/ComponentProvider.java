package app.di;

/**
 * Implemented by the Application; screens get the screen injector through it.
 */
public interface ComponentProvider {
    AppComponent getAppComponent();
}
