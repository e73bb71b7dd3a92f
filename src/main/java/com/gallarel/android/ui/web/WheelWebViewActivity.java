/*
 * Variant of WebViewActivity that shows a WheelWebViewFragment and hands that fragment the back
 * presses and the home button. start launches it with only a URL, setting the share URL and title
 * placeholder to null, so the page has no share menu and its title follows the page.
 * createFragment also forwards the "menu_title" and "menu_page_url" extras. It does not forward
 * "should_support_zoom", so the fragment's zoom settings stay off.
 */
package com.gallarel.android.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

public class WheelWebViewActivity extends WebViewActivity {

    public static void start(@NonNull Context context, @NonNull String url) {
        Intent wheelLaunchIntent = new Intent(context, WheelWebViewActivity.class);
        wheelLaunchIntent.putExtra("url", url);
        wheelLaunchIntent.putExtra("share_url", (String) null);
        wheelLaunchIntent.putExtra("title_placeholder", (String) null);
        context.startActivity(wheelLaunchIntent);
    }

    @Override
    public final void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        // When the current fragment is a WheelWebViewFragment, super.onBackPressed is not called,
        // so the fragment alone decides what a back press does.
        if (fragment instanceof WheelWebViewFragment) {
            ((WheelWebViewFragment) fragment).notifyBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment = getCurrentFragment();
        if (item.getItemId() == android.R.id.home && fragment instanceof WheelWebViewFragment) {
            fragment.onOptionsItemSelected(item);
            // The home click counts as handled whatever the fragment's own onOptionsItemSelected
            // returns.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @NonNull
    public final Fragment createFragment() {
        String url = getUrlFromIntent(getIntent());
        String shareUrl = getIntent().getStringExtra("share_url");
        String titlePlaceholder = getIntent().getStringExtra("title_placeholder");
        String menuTitlePlaceholder = getIntent().getStringExtra("menu_title");
        String menuPageUrl = getIntent().getStringExtra("menu_page_url");
        Bundle args = new Bundle();
        args.putString("url", url == null ? "" : url);
        args.putString("share_url", shareUrl);
        args.putString("title_placeholder", titlePlaceholder);
        args.putString("menu_title", menuTitlePlaceholder);
        args.putString("menu_page_url", menuPageUrl);
        Fragment fragment = new WheelWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    public final Fragment getCurrentFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Takes the first fragment the manager lists, or null when there is none; with null, back
        // and home fall through to the default handling.
        return !fragments.isEmpty() ? fragments.get(0) : null;
    }
}
