package app.usecase

import app.counter.UnreadCountSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DelayedSync(
    private val repository: UnreadCountSource,
    coroutineScope: CoroutineScope,
    private val delayMillis: Long = 0,
    private val minCount: Int = 2
) {
    /**
     * Completed at most once, by the first count that reaches minCount.
     */
    val signal = CompletableDeferred<Unit>()
    private var running = false

    init {
        // Once the count reaches minCount, wait delayMillis, stop observing and complete the signal.
        coroutineScope.launch {
            repository.observeUnreadCount().collectLatest { count ->
                if (count >= minCount && !running) {
                    // Set before the delay so later counts arriving in the meantime don't start a
                    // second wait.
                    running = true
                    delay(delayMillis)
                    // Cancelling stops the collection; complete still runs because no suspension
                    // point follows the cancel.
                    this@launch.cancel()
                    signal.complete(Unit)
                }
            }
        }
    }

}
