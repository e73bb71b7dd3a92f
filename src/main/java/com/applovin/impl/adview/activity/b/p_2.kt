/*
 * Runs one deferred action chosen by a, using a single argument b. Cases 0 to 3 forward b to
 * static helpers. Case 4 flushes pending app events for the reason in b under CrashGuard. The else
 * branch takes b as an application id, asks the Graph API whether app indexing is enabled for this
 * device session, and records the answer in AppIndexingManager. Depending on that answer, it
 * either clears the session data or starts the indexer.
 */
package com.applovin.impl.adview.activity.b

import android.os.Build
import android.os.Bundle
import com.appsflyer.internal.AFc1tSDK
import com.facebook.GraphRequest
import com.facebook.appevents.FlushReason
import common.AttributionIds
import common.LocaleUtils
import core.SdkEnvironment
import device.DeviceStatus
import events.EventFlusher
import guard.CrashGuard
import indexing.AppIndexingManager
import org.json.JSONArray
import java.util.Locale

class p_2(val b: Any, val a: Int) : Runnable {

    override fun run() {

        // Any a outside 0 to 4 takes the else branch, so b must then be a String.
        when (a) {
            0 -> {
                e_2.k(
                    b as e_2
                )
            }

            1 -> {
                com.applovin.impl.sdk.d.g_2.a(
                    b as com.applovin.impl.sdk.d.g_2
                )
            }

            2 -> {
                com.applovin.impl.sdk.o_2.a(
                    b as com.applovin.impl.sdk.o_2
                )
            }

            3 -> {
                AFc1tSDK.b(b as AFc1tSDK)
            }

            4 -> {
                // When EventFlusher is disabled, nothing is flushed. A failure, including a bad
                // cast of b, is reported to CrashGuard instead of thrown.
                if (!CrashGuard.isDisabled(EventFlusher::class.java)) {
                    try {
                        EventFlusher.flush(b as FlushReason)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, EventFlusher::class.java)
                    }
                }
            }

            else -> {
                val applicationId = b as String
                val manager = AppIndexingManager
                if (!CrashGuard.isDisabled(AppIndexingManager::class.java)) {
                    try {

                        // extinfo is a five-element JSON array of strings in a fixed order: model,
                        // attribution id, "0", flagged status, and locale. For example, it might
                        // read ["M1","","0","1","en_US"].
                        val extInfoArray = JSONArray()
                        val environment = SdkEnvironment
                        val lower = AttributionIds.fromContext(SdkEnvironment.applicationContext())
                        // A null model or a missing attribution id becomes "" so that every
                        // position in the array is always filled.
                        extInfoArray.put(Build.MODEL ?: "")
                        extInfoArray.put(
                            if (lower?.attributionId() != null) {
                                lower.attributionId()
                            } else {
                                ""
                            }
                        )
                        extInfoArray.put("0")
                        // "1" when DeviceStatus reports the device as flagged, otherwise "0".
                        extInfoArray.put(if (DeviceStatus.isFlagged()) "1" else "0")
                        val locale = LocaleUtils.currentLocale()
                        // Language and country are joined with "_". A locale with no country gives
                        // a trailing underscore, such as "en_".
                        extInfoArray.put(locale.language + "_" + locale.country)
                        val extInfoStr = extInfoArray.toString()

                        val appIndexingParameters = Bundle()
                        appIndexingParameters.putString("device_session_id", AppIndexingManager.deviceSessionId())
                        appIndexingParameters.putString("extinfo", extInfoStr)

                        // The path is "<applicationId>/app_indexing_session", formatted with
                        // Locale.US so the digits in the id are not localized.
                        val graphRequest = GraphRequest.j.j(
                            String.format(
                                Locale.US,
                                "%s/app_indexing_session",
                                applicationId
                            ), appIndexingParameters, null
                        )
                        // Indexing defaults to off. It turns on only when the response exists and
                        // its is_app_indexing_enabled field is true.
                        var appIndexingEnabled = false
                        val response = graphRequest.c().b
                        if (response != null) {
                            appIndexingEnabled = response.optBoolean("is_app_indexing_enabled", false)
                        }
                        val indexingEnabled = AppIndexingManager.indexingEnabled

                        // The answer is stored in the shared flag. When it is off, the session
                        // data is dropped; when it is on, the indexer, if one exists, is started.
                        indexingEnabled.set(appIndexingEnabled)
                        if (!indexingEnabled.get()) {
                            AppIndexingManager.sessionData = null
                        } else {
                            val indexer = AppIndexingManager.indexer
                            indexer?.start()
                        }
                        // The checking flag is reset only when every step above completes. A
                        // thrown error goes straight to CrashGuard and leaves the flag unchanged.
                        AppIndexingManager.isCheckingSession = false

                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(t, AppIndexingManager::class.java)
                    }
                }
            }

        }
    }
}
