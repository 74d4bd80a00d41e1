package messaging.connection

import java.util.Random
import timber.log.Timber
import kotlin.math.pow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import org.jivesoftware.smack.sasl.SASLErrorException

/**
 * Backoff strategy. It decides how much to wait until next retry
 */
internal class ReconnectBackoff(private val random: Random = Random()) {

    private var attemptCount: Int = 0

    // Number of SASL errors seen; while it is 1 or 2 the computed delay is zero
    private var saslErrorCount: Int = 0

    /**
     * Calculate delay for reconnection attempt
     */
    private fun computeDelay(): Duration {

        // While saslErrorCount is 1 or 2 the delay is zero. From 3 on, the attempt-based formula
        // applies again. Example: attempt 3 gives 8 + 0..9 s, and attempt 7 or more gives 60..179
        // s.
        val valueInSeconds = when (saslErrorCount) {
            1,2 -> {
                // retry with no delay
                0
            }
            else -> {
                if (attemptCount > 6) {
                    60 + random.nextInt(120)
                } else {
                    2.0.pow(attemptCount).toInt() + random.nextInt(10)
                }
            }
        }
        return valueInSeconds.seconds
    }

    /**
     * Reset the attempt and SASL error counters.
     */
    fun reset() {
        attemptCount = 0
        saslErrorCount = 0
    }

    /**
     * Waiting until backoff allow operation to continue
     */
    fun withBackoff(flow: Flow<Unit>) = flow {
        // Incremented before computing, so the first wait after a reset is 2 + 0..9 s.
        attemptCount++
        delay(computeDelay())
        emitAll(flow)
    }

    /**
     * Handle a retryable error, and return wait time until next backoff interval
     */
    fun onRetryableError(exception: Throwable): Duration {
        attemptCount++
        val delay = computeDelay()
        Timber.tag("MESSAGING_TAG").e(exception, " waiting... %s", delay)
        return delay
    }

    /**
     * Handle an error, and return wait time until next backoff interval
     *
     * SASL errors are always rethrown. Other errors are rethrown when the next
     * attempt count is a multiple of MAX_FOR_RETRY_ATTEMPTS.
     *
     */
    fun handleError(exception: Throwable): Duration {
        // SASL errors do not advance attemptCount. Because they are rethrown, retryWhen stops
        // retrying.
        if (exception is SASLErrorException) {
            saslErrorCount++
            throw exception
        } else if ((attemptCount + 1) % MAX_FOR_RETRY_ATTEMPTS == 0) {
            throw exception
        }
        attemptCount++
        val delay = computeDelay()
        Timber.tag("MESSAGING_TAG").e(exception, " waiting %s ... ", delay)
        return delay
    }

    fun reconnectFlow(withDelay: Boolean, flow: Flow<Unit>): Flow<Unit> =
        flow.retryWhen { cause, _ ->
            handleError(cause).let { delay(it) }
            // Retries never stop on their own; only a throw from handleError ends them.
            true
        }.let {
            flow {
                // The counters are not incremented here. Right after a reset this wait is 1 + 0..9
                // s.
                val delay = if (withDelay) {
                    computeDelay()
                } else {
                    0.seconds
                }
                Timber.tag("MESSAGING_TAG").d("reconnecting in %s ...", delay)
                delay(delay)
                emitAll(it)
            }
        }

    private companion object {
        private const val MAX_FOR_RETRY_ATTEMPTS = 3
    }
}
