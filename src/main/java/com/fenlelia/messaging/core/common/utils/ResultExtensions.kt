/*
 * Chaining and error-rewriting helpers for Result. A failure passes through unchanged unless its
 * exception is rewritten.
 */
package com.fenlelia.messaging.core.common.utils

fun <T, U> Result<T>.flatMap(transform: (T) -> Result<U>): Result<U> {
    val error = exceptionOrNull()
    return if (error == null) {
        // transform runs only on success. A failure is rebuilt with the same exception.
        transform(getOrThrow())
    } else {
        Result.failure(error)
    }
}

fun <T> Result<T>.mapError(transform: (Throwable) -> Throwable): Result<T> =
    exceptionOrNull()?.let { Result.failure(transform(it)) } ?: this

/**
 * Only errors of type E are rewritten, and any other error is kept as it is.
 */
inline fun <T, reified E : Throwable> Result<T>.mapErrorInstance(crossinline transform: (E) -> Throwable) =
    mapError { if (it is E) transform(it) else it }
