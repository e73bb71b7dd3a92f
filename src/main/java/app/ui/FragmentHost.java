/*
 * Contract for an activity that hosts tabbed fragments: it returns the current fragment, selects a
 * tab by name and sets badge text on a tab.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public interface FragmentHost {

  @Nullable
  Fragment getCurrentFragment();

  void selectTab(@NonNull String tab);

  void addBadgeOnTab(@NonNull String tab, @NonNull String badgeText);
}
