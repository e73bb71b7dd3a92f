/*
 * Declares one injection method per screen; each takes an already created activity or fragment and
 * assigns its dependency fields, with AppComponentImpl supplying the values.
 */
package app.di;

import app.settings.SettingsFragment;
import app.ui.BaseActivity;
import app.ui.HomeActivity;

import com.gallarel.android.ui.settings.DebugWebEditorDialogFragment;
import com.gallarel.android.ui.settings.ServerEditorDialogFragment;
import com.gallarel.android.ui.settings.WebEditorDialogFragment;
import com.gallarel.android.ui.share.BottomShareDialogFragment;
import com.gallarel.android.ui.web.WheelWebViewFragment;

/**
 * Injects dependencies into the app's screens.
 */
public interface AppComponent {
    /**
     * Fills the web view fragment with the largest set of dependencies, drawn from both the core
     * component and the app's own providers.
     */
    void injectWheelWebView(WheelWebViewFragment fragment);
    /**
     * Fills the HomeActivity's fields; SettingsFragment is handled by injectSettingsFragment.
     */
    void injectHomeActivity(HomeActivity activity);
    void injectWebEditor(WebEditorDialogFragment fragment);
    void injectDebugWebEditor(DebugWebEditorDialogFragment fragment);
    void injectServerEditor(ServerEditorDialogFragment fragment);
    void injectBaseActivity(BaseActivity activity);
    void injectSettingsFragment(SettingsFragment fragment);
    void injectBottomShare(BottomShareDialogFragment fragment);
}
