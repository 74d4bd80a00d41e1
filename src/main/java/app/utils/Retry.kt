/*
 * Maps HTTP-style status codes to exceptions and retries a suspending block until it succeeds, a
 * failure is not retryable, or a timeout expires. Each retry waits a fixed delay, and the whole
 * loop, delays included, shares one timeout budget.
 */
package app.utils

import app.conversation.exceptions.ErrorCodeException
import app.conversation.exceptions.MissingConversationException
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout

/**
 * Status 401 or 403 gives MissingConversationException; any other, say 500, gives
 * ErrorCodeException(500).
 */
internal fun exceptionForStatus(status: Int): Exception =
    when (status) {
        401,
        403 -> MissingConversationException()

        else -> ErrorCodeException(status)
    }

suspend fun <T> retryWithTimeout(
    retryDelay: Long,
    timeout: Duration,
    block: suspend () -> T,
    shouldRetry: (Throwable) -> Boolean
): T {
    return withTimeout(timeout) {
        while (true) {
            if (!isActive) {
                throw CancellationException(
                    "Retry timeout after ${timeout.inWholeSeconds} seconds (" +
                        "${timeout.inWholeMinutes} minutes)"
                )
            }
            try {
                return@withTimeout block()
            } catch (e: Throwable) {
                // With retryDelay 500 and a 10-second timeout, a retryable failure waits 500 ms
                // and tries again, until withTimeout cancels the loop.
                if (shouldRetry(e)) {
                    delay(retryDelay)
                } else {
                    throw e
                }
            }
        }

        @Suppress("UNREACHABLE_CODE")
        error("unreachable")
    }
}
