// Stands in for a Facebook SDK internal (the app indexer) reached only from the SDK branches of the app's R8 holders; a Kotlin class, since the holders name its companion.
package indexing

import java.util.Timer

class Indexer {
    var timer: Timer? = null
    var lastResult: Any? = null
    var started = false

    fun start() {
        started = true
    }

    companion object
}
