package app.tasks;

import androidx.annotation.NonNull;

import app.ui.FragmentHost;

/**
 * A task posted to the main thread; type picks what it does. 3: select the host's tab.
 */
public final class DispatchRunnable implements Runnable {
  public final FragmentHost host;
  public final String value;
  public final int type;

  public DispatchRunnable(@NonNull FragmentHost host, @NonNull String value, int type) {
    this.host = host;
    this.value = value;
    this.type = type;
  }

  @Override public final void run() {
    switch (type) {
      case 3:
        host.selectTab(value);
        break;
      default:
        break;
    }
  }
}
