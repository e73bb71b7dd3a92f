/*
 * Runs one deferred action chosen by a, with b and c cast per case. Several cases forward to
 * static helpers. Case 4 writes a string preference, initializing the store on first use. Case 6
 * asks the media scanner to index a saved image and then shows a toast through the saver's
 * callback. Every argument is cast at run time, so a pairing that does not match throws
 * ClassCastException.
 */
package com.applovin.exoplayer2.m

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import com.applovin.exoplayer2.c.e_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.b.b_2
import com.applovin.impl.sdk.utils.l_2
import com.facebook.AccessToken
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.show.ShowOperationState
import core.AccessTokenRefresher
import events.PreferenceStore
import app.helpers.ImageSaver
import guard.CrashGuard
import ml.game.tilego.R
import app.dialogs.DialogUtils
import app.web.WebFragmentCallback
import java.io.File

class q_2(val b: Any, val c: Any, val a: Int) : Runnable {

    override fun run() {
        // Any a outside 0 to 6 takes the else branch as a Unity show-completion update.
        when (a) {
            0 -> {
                n_2.a_2.c(
                    b as n_2.a_2,
                    c as e_2
                )
            }

            1 -> {
                MaxAdViewImpl.l(
                    b as MaxAdViewImpl,
                    c as b_2?
                )
            }

            /*
            * Load image into view
            * */
            2 -> {
                l_2.d(
                    b as Uri,
                    c as ImageView
                )
            }

            3 -> {
                (b as AccessTokenRefresher).refresh(
                    c as AccessToken.a_2
                )
            }

            /*
            * Set to Local Preferences
            * */
            4 -> {
                b as String
                c as String
                val store = PreferenceStore
                if (!CrashGuard.isDisabled(PreferenceStore::class.java)) {
                    try {
                        // The store is initialized lazily here when its flag is still false, so
                        // the first write can happen before any explicit setup.
                        if (!PreferenceStore.initialized.get()) {
                            PreferenceStore.initialize()
                        }
                        // If initialization left sharedPreferences null, the exception thrown here
                        // is caught below and reported, and nothing is written.
                        val sharedPreferences = PreferenceStore.sharedPreferences
                            ?: throw UninitializedPropertyAccessException("sharedPreferences")
                        // b is the key and c the value. apply() commits to memory at once and
                        // writes to disk asynchronously, so the call does not block.
                        sharedPreferences.edit().putString(b, c).apply()
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(t, PreferenceStore::class.java)
                    }
                }
            }

            5 -> {
                LevelPlayNativeAd.e(
                    b as LevelPlayNativeAd,
                    c as AdInfo
                )
            }

            /*
            * Let the media scanner pick up the saved file, then notify the listener
            * */
            6 -> {
                b as ImageSaver
                c as File
                val context : Context = b.context
                val file = c.absolutePath
                val mediaScanIntent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                mediaScanIntent.data = Uri.fromFile(File(file))
                // The scan request is sent whether or not a listener exists. The toast depends
                // only on the listener.
                context.sendBroadcast(mediaScanIntent)
                val listener = b.callback
                if (listener != null) {
                    // The listener must be a WebFragmentCallback; any other type throws
                    // ClassCastException.
                    val fragment = (listener as WebFragmentCallback).fragment
                    // The toast is shown only while the fragment is attached. requireContext()
                    // would throw on a detached fragment, so the null check guards it.
                    if (fragment.context!=null){
                        DialogUtils.showToast(fragment.requireContext(), R.string.toast_saved_to_gallery)
                    }
                }
            }

            else -> {
                ShowOperationState.a(
                    b as ShowOperationState,
                    c as UnityAds.UnityAdsShowCompletionState
                )
            }
        }
    }
}
