/*
 * Completes closeSignal once, after the repository's count first reaches countThreshold and
 * delayMillis has passed. The watching coroutine is launched in the given scope at construction
 * and collects countFlow. With the default threshold of 0, any first count of 0 or more triggers
 * it. Callers wait on closeSignal to learn when to act.
 */
package pt.soldatro.core.backend.usecases

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pt.soldatro.core.backend.repositories.interstitialpubcounter.InterstitialPubCounterRepository

class ShowInterstitialUseCase(
    private val pubCounterRepository: InterstitialPubCounterRepository,
    coroutineScope: CoroutineScope,
    private val delayMillis: Long = 0,
    private val countThreshold: Int = 0,
) {

    val closeSignal = CompletableDeferred<Unit>()
    private var shown = false

    init {
        coroutineScope.launch {
            pubCounterRepository.countFlow.collect {
                if (it >= countThreshold) {
                    if (!shown) {
                        shown = true
                        delay(delayMillis)
                        // Cancelling the launched coroutine ends the collection, yet the next line
                        // still runs because no suspension point comes before it.
                        cancel()
                        closeSignal.complete(Unit)
                    }
                }
            }
        }
    }
}
