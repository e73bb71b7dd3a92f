package app.ui;

/**
 * Implemented by a screen's fragment that reloads its content when the host activity resumes.
 */
public interface Refreshable {

  void refresh();
}
