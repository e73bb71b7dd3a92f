// Stands in for a Facebook SDK internal (the SDK's application context) reached only from the SDK branches of the app's R8 holders; a Kotlin object, since the holders use it as a value.
package core

import android.content.Context

object SdkEnvironment {
    @Volatile
    var context: Context? = null

    fun applicationContext(): Context =
        context ?: throw IllegalStateException("The SDK has not been initialized.")
}
