/*
 * Resumes a continuation from a callback pair: an error wins, a null response becomes an
 * exception, and otherwise the value resumes it.
 */
package pt.soldatro.core.extensions

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

fun <T> Continuation<T>.resumeWithResult(response: T?, error: Exception?) = when {
    error != null -> resumeWithException(error)
    response == null -> resumeWithException(Exception("Response not available"))
    else -> resume(response)
}
