// Stands in for a Facebook SDK internal (app indexing session state) reached only from the SDK branches of the app's R8 holders; a Kotlin object, since the holders use it as a value.
package indexing

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object AppIndexingManager {
    private var sessionId: String? = null
    val indexingEnabled = AtomicBoolean(false)
    var sessionData: Any? = null
    var indexer: Indexer? = null
    var isCheckingSession = false

    @Synchronized
    fun deviceSessionId(): String {
        val id = sessionId ?: UUID.randomUUID().toString()
        sessionId = id
        return id
    }
}
