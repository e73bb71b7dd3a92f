package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Implemented by activities that switch fragments. getCurrentFragment may return null.
 */
public interface FragmentHost {

  @Nullable
  Fragment getCurrentFragment();

  void showMessage(@NonNull String msg);

  void showDialog(@NonNull String title, @NonNull String message);
}
