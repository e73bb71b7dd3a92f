/*
 * Drives SettingsFragment inside UserSettingsActivity under Robolectric, reaching it through
 * R.id.settings_container. open sets the admin flag in settings before show builds a new activity,
 * so the screen reflects the flag when it is created. choose, click, edit, confirm and press do
 * what the preference dialogs and buttons would do. Each idles the main looper afterwards, so
 * dialog fragments open and results are handled before the assertions.
 */
package app.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.gallarel.android.ui.base.ConfirmDialogFragment;
import com.gallarel.android.ui.settings.ServerEditorDialogFragment;
import com.gallarel.android.ui.settings.UserSettingsActivity;
import com.gallarel.android.ui.settings.WebEditorDialogFragment;

import ml.game.tilego.R;
import ml.game.tilego.TileGoApplication;
import ml.game.tilego.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  private final TileGoApplication app = (TileGoApplication) RuntimeEnvironment.getApplication();
  /**
   * Set by show. find, confirm and the started-activity check all read the most recently shown
   * activity.
   */
  private UserSettingsActivity activity;

  @Test public void nonAdminsSeeNoAdminPreference() {
    PreferenceScreen screen = open(false).getPreferenceScreen();
    // The screen has 7 preferences, and for a non-admin every one of them is hidden.
    assertEquals(7, screen.getPreferenceCount());
    for (int i = 0; i < 7; i++) {
      assertFalse(screen.getPreference(i).isVisible());
    }
  }

  @Test public void customServerAndWebAreEditedThenSelected() {
    SettingsFragment settings = open(true);
    // Choosing "custom" opens the server editor. Saving a URL there changes only the API URL, and
    // the web base URL keeps its default.
    choose(settings, "preference_admin_server", "custom");
    edit(find(ServerEditorDialogFragment.class), "http://localhost/api");
    assertEquals("http://localhost/api", settings.serverConfig.getApiUrl());
    assertEquals("https://web.sample-studio.example", settings.serverConfig.webBaseUrl);
    // Choosing a custom web URL afterwards changes only webBaseUrl and keeps the API URL from the
    // step before.
    choose(settings, "preference_admin_web", "custom");
    edit(find(WebEditorDialogFragment.class), "http://localhost/web");
    assertEquals("http://localhost/web", settings.serverConfig.webBaseUrl);
    assertEquals("http://localhost/api", settings.serverConfig.getApiUrl());
  }

  @Test public void skipAdWritesTheFlag() {
    SettingsFragment settings = open(true);
    // "skip" must set "should_skip_ad" to true, and "show" must set it back to false.
    choose(settings, "preference_admin_skip_ad", "skip");
    assertTrue(settings.preferenceStore.kv.getBoolean("should_skip_ad"));
    choose(settings, "preference_admin_skip_ad", "show");
    assertFalse(settings.preferenceStore.kv.getBoolean("should_skip_ad"));
  }

  @Test public void clearAdDataAndLogoutAskFirst() {
    SettingsFragment settings = open(true);
    // A saved "home" ad config shows that clearing actually removed something.
    settings.configStore.saveAdConfig("home", "{}");
    click(settings, "preference_clear_ad_data");
    // The clear only happens after the confirm dialog's positive button is pressed.
    confirm();
    assertNull(settings.configStore.getAdConfig("home"));

    settings.preferenceStore.kv.putBoolean("should_skip_ad", true);
    // A logged-in account and a set skip flag are what logout must reset.
    settings.loginManager.accountSettings.setAccountId(7);
    click(settings, "preference_logout");
    confirm();
    assertFalse(settings.preferenceStore.kv.getBoolean("should_skip_ad"));
    assertFalse(settings.loginManager.isLoggedIn());
    assertEquals(0, settings.loginManager.accountSettings.getAccountId());
    // After logout the account id is back to 0, the skip flag is false, and MainActivity is
    // started.
    assertEquals(new ComponentName(app, MainActivity.class),
        shadowOf(activity).getNextStartedActivity().getComponent());
    // The next account sees no admin preference until its profile says so.
    assertFalse(show().findPreference("preference_admin_server").isVisible());
  }

  @Test public void debugWebEditorOpensAndClosesOnBack() {
    SettingsFragment settings = open(true);
    click(settings, "preference_debug_web");
    // The click opens the editor under the tag "DebugWebEditorDialogFragment".
    DialogFragment editor = (DialogFragment) activity.getSupportFragmentManager()
        .findFragmentByTag("DebugWebEditorDialogFragment");
    assertTrue(editor.getDialog().isShowing());
    // Only the ACTION_UP of back is sent, and that alone must close the editor.
    editor.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    // Idling lets the dismissal commit, so the fragment is gone from the manager.
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("DebugWebEditorDialogFragment"));
  }

  private SettingsFragment open(boolean admin) {
    app.getComponent().getSettings().setAdmin(admin);
    return show();
  }

  private SettingsFragment show() {
    ActivityController<UserSettingsActivity> controller = Robolectric.buildActivity(UserSettingsActivity.class);
    // The theme is applied before setup() because AppCompat needs it while the activity is
    // created.
    controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    activity = controller.setup().get();
    return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
  }

  /** What the list's dialog does when an entry is picked. */
  private static void choose(SettingsFragment settings, String key, String value) {
    ListPreference list = settings.findPreference(key);
    // The value is stored only if the change listener accepts it, as the list's own dialog does.
    // That listener may open an editor dialog, and the following idle shows it.
    if (list.callChangeListener(value)) list.setValue(value);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void click(SettingsFragment settings, String key) {
    Preference preference = settings.findPreference(key);
    // The click listener is called directly, so the preference must have one.
    preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private <T extends DialogFragment> T find(Class<T> type) {
    // Returns the first fragment of the requested type and fails with that type's simple name if
    // there is none.
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(fragment)) {
        return type.cast(fragment);
      }
    }
    throw new AssertionError(type.getSimpleName());
  }

  private static void edit(DialogFragment editor, String url) {
    ((EditText) editor.getDialog().findViewById(R.id.url_editor_input)).setText(url);
    press(editor, DialogInterface.BUTTON_POSITIVE);
  }

  private void confirm() {
    press(find(ConfirmDialogFragment.class), DialogInterface.BUTTON_POSITIVE);
  }

  private static void press(DialogFragment dialog, int button) {
    ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }
}
