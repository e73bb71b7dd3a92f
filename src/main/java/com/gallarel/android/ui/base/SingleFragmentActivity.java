package com.gallarel.android.ui.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.BaseActivity;

import ml.game.tilego.R;

/**
 * An activity showing one fragment in the fragment_container of its layout. The fragment is
 * created once; after a recreation the fragment manager restores it.
 */
public abstract class SingleFragmentActivity extends BaseActivity {

    public abstract int getLayoutId();

    @NonNull
    public abstract Fragment createFragment();

    @Override
    public final int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, createFragment())
                    .commit();
        }
    }
}
