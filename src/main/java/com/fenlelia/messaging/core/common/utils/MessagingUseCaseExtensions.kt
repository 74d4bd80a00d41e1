/*
 * Helpers that run failable work and report it as a Result or retry it. runSafeRequest and
 * runCatchingCoroutineSafe wrap any throwable except CancellationException as a failure.
 * runSafeRequest also turns an HttpException status into another exception through a mapper. retry
 * reruns an action after a fixed pause until it returns, fails in a way the condition rejects, or
 * the timeout ends.
 */
package com.fenlelia.messaging.core.common.utils

import com.fenlelia.messaging.core.common.data.exceptions.LoginRequiredException
import com.fenlelia.messaging.core.common.data.exceptions.ServerException
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout
import retrofit2.HttpException

/**
 * With this mapper, 401 or 403 becomes LoginRequiredException, and any other code, such as 500,
 * becomes a ServerException holding that code.
 */
fun defaultHttpErrorMapper(code: Int): Exception = when (code) {
    401, 403 -> LoginRequiredException
    else -> ServerException(code = code)
}

suspend fun <T> retry(
    delayBetweenRetries: Duration,
    timeout: Duration,
    action: suspend () -> T,
    retryCondition: (Throwable) -> Boolean,
): T = withTimeout(timeout) {
    while (true) {
        if (!isActive) {
            throw CancellationException(
                "Retry timeout after ${timeout.inWholeSeconds} seconds (${timeout.inWholeMinutes} minutes)",
            )
        }
        try {
            return@withTimeout action()
        } catch (e: Throwable) {
            // Every throwable reaches retryCondition, cancellation included, so the condition
            // alone decides whether the loop goes on.
            if (!retryCondition(e)) {
                // Non retryable error, stop retrying.
                throw e
            }
        }

        // If the timeout runs out during this pause, the timeout exception leaves the loop
        // directly, because the pause is outside the try.
        delay(delayBetweenRetries)
    }
    @Suppress("UNREACHABLE_CODE")
    error("unreachable")
}

// Cancellation is rethrown so that coroutine cancellation is not swallowed.
fun <R> runCatchingCoroutineSafe(block: () -> R): Result<R> =
    try {
        Result.success(block())
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        else Result.failure(e)
    }

inline fun <reified T> runSafeRequest(
    httpErrorMapper: (Int) -> Throwable = ::defaultHttpErrorMapper,
    request: () -> T?,
): Result<T> = try {
    val body = request()
    // This is checked on the reified type, so with T = Unit the result is success(Unit) even when
    // request returns null.
    if (Unit is T) {
        // Requests without a body succeed regardless of the response content.
        Result.success(Unit as T)
    } else if (body != null) {
        Result.success(body)
    } else {
        Result.failure(UnknownError("Body is null but it is annotated as not null"))
    }
} catch (e: Throwable) {
    if (e is CancellationException) {
        throw e
    } else {
        when (e) {
            is HttpException -> Result.failure(httpErrorMapper(e.code()))
            else -> Result.failure(e)
        }
    }
}
