package helper;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.web.WheelWebViewFragment;

import java.lang.ref.WeakReference;

/**
 * Tells the page whether the text or image it asked to share was handed to a share target.
 */
public final class ShareResultListener {

    public final WeakReference<WheelWebViewFragment> fragmentRef;

    public ShareResultListener(@NonNull WheelWebViewFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    public void onShareResult(boolean shared) {
        WheelWebViewFragment fragment = fragmentRef.get();
        if (fragment != null && fragment.getContext() != null) {
            fragment.evaluateScript(String.format("%s(%b)", "javascript:onShareResult", shared), null);
        }
    }
}
