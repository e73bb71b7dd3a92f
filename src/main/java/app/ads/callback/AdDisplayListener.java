/*
 * Declares a single-method callback: show takes no arguments and returns nothing.
 */
package app.ads.callback;

public interface AdDisplayListener {

    void show();
}
