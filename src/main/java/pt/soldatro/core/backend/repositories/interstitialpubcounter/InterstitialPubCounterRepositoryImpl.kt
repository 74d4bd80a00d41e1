/*
 * Keeps an in-memory counter that starts at 0 and is only ever raised by one per increment call.
 * countFlow gives the current value to collectors as a read-only view.
 */
package pt.soldatro.core.backend.repositories.interstitialpubcounter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class InterstitialPubCounterRepositoryImpl : InterstitialPubCounterRepository {
    private val mutex = Mutex()
    private val mutableCount = MutableStateFlow(0)
    override val countFlow: StateFlow<Int> = mutableCount.asStateFlow()

    override suspend fun increment() {
        mutex.withLock {
            // value++ reads and then writes, so the mutex stops concurrent increments from losing
            // a count.
            mutableCount.value++
        }
    }
}
