package pt.soldatro.core.backend.repositories.interstitialpubcounter

import kotlinx.coroutines.flow.StateFlow

/**
 * Counter thread safe. Will count up on [increment] call
 */
interface InterstitialPubCounterRepository {
    /**
     * Emits the current counter value
     */
    val countFlow: StateFlow<Int>

    /**
     * Increments the counter
     */
    suspend fun increment()
}
