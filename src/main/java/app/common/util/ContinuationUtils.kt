/*
 * Resumes a coroutine continuation from callback-style results. An extension function holds the
 * logic, and a static wrapper lets Java callers reach it.
 */
package app.common.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

fun <T> Continuation<T>.resumeWithResultOrException(resultData: T?, exception: Exception?) {
    // The exception wins even if data is present; when both are null, the caller gets a generic
    // "Response not available" exception.
    when {
        exception != null -> resumeWithException(exception)
        resultData != null -> resume(resultData)
        else -> resumeWithException(Exception("Response not available"))
    }
}

/**
 * The same helper in the static form that the Request2 callbacks call.
 */
object ContinuationUtils {
    @JvmStatic
    fun <T> resumeWithResultOrException(continuation: Continuation<T>, t: T?, throwable: Exception?) =
        continuation.resumeWithResultOrException(t, throwable)
}
