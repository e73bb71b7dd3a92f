// Stands in for a Facebook SDK internal (its app events preference store) reached only from the SDK branches of the app's R8 holders; a Kotlin object, since the holders use it as a value.
package events

import android.content.Context
import android.content.SharedPreferences
import core.SdkEnvironment
import java.util.concurrent.atomic.AtomicBoolean

object PreferenceStore {
    val initialized = AtomicBoolean(false)
    var sharedPreferences: SharedPreferences? = null

    fun initialize() {
        sharedPreferences = SdkEnvironment.applicationContext()
            .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
        initialized.set(true)
    }
}
