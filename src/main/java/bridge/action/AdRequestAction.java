/*
 * Runs one of two fragment operations from a bridge URI, chosen by the mode given to the
 * constructor: putting a badge on a tab of the hosting activity, or saving a web image to the
 * device. The constructor copies two query parameters into the shared tab and badgeText fields,
 * and execute later reads them through the target, which must be a WheelWebViewFragment.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.helpers.ImageSaver;
import app.ui.FragmentHost;
import app.web.WebFragmentCallback;
import com.gallarel.android.ui.web.WheelWebViewFragment;

public final class AdRequestAction extends BridgeAction {

    public final String tab;
    public final String badgeText;
    public final ActionHost target;
    /** 0 selects a tab with a badge, any other value saves an image. */
    public final int mode;

    public AdRequestAction(Context context, Uri uri, ActionHost target, int i) {
        super(context);
        this.mode = i;
        // Mode 1 reuses the two string fields for the image_url and image_name parameters, while
        // every other mode reads tab and badge_text.
        switch (i) {
            default:
                this.target = target;
                this.tab = uri.getQueryParameter("tab");
                this.badgeText = uri.getQueryParameter("badge_text");
                break;
            case 1:
                this.target = target;
                this.tab = uri.getQueryParameter("image_url");
                this.badgeText = uri.getQueryParameter("image_name");
                break;
        }
    }

    @Override
    public void execute() {
        switch (mode) {
            case 0: {
                Fragment fragment = (WheelWebViewFragment) target;
                // The badge is placed only when the activity implements FragmentHost, so a
                // detached fragment, whose activity is null, does nothing.
                if (fragment.getActivity() instanceof FragmentHost) {
                    ((FragmentHost) fragment.getActivity()).addBadgeOnTab(tab, badgeText);
                }
                return;
            }
            default: {
                WheelWebViewFragment fragment = (WheelWebViewFragment) target;
                if (fragment.getActivity() != null) {
                    ImageSaver imageSaver = fragment.imageSaver;
                    if (imageSaver != null) {
                        // The saver belongs to the fragment and is reused across requests, so each
                        // call overwrites the callback, url and name left by the previous one.
                        imageSaver.callback = new WebFragmentCallback(fragment);
                        imageSaver.imageUrl = tab;
                        imageSaver.imageName = badgeText;
                        if (imageSaver.hasPermission()) {
                            imageSaver.save(tab, badgeText);
                        } else {
                            // Ask for the permission first; saving continues from the stored url and name
                            imageSaver.permissionLauncher.launch(imageSaver.requiredPermission());
                        }
                    }
                }
                return;
            }
        }
    }
}
