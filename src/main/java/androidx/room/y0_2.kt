package androidx.room

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * A [CoroutineContext.Element] that indicates there is an on-going transaction.
 */
class y0_2(
    transactionThreadControlJob: Job,
    transactionDispatcher: ContinuationInterceptor
) : CoroutineContext.Element {
    /**
     * Each element's key is this companion object.
     */
    companion object a_2 : CoroutineContext.Key<y0_2>

    private val g: Job = transactionThreadControlJob

    private val h: ContinuationInterceptor = transactionDispatcher

    override val key: CoroutineContext.Key<y0_2>
        get() = a_2

    /**
     * Reference count of active users of this transaction. It starts at zero, so each e() must
     * follow a matching a().
     */
    private val i = AtomicInteger(0)

    /**
     * Increments the transaction reference count.
     */
    fun a() {
        i.incrementAndGet()
    }

    /**
     * Returns the transaction dispatcher.
     */
    fun d(): ContinuationInterceptor = h

    /**
     * Decrements the transaction reference count and cancels the control job once it reaches zero.
     */
    fun e() {
        val count = i.decrementAndGet()
        when {
            count < 0 -> error(
                "Transaction was never started or was already released."
            )
            // Only the release that brings the count to exactly zero cancels the control job. A
            // count below zero throws IllegalStateException instead.
            count == 0 -> g.cancel()
        }
    }
}
