/*
 * Maps only a failed Result's exception; success values pass through unchanged.
 */
package app.utils

internal inline fun <T> Result<T>.mapFailure(transform: (Throwable) -> Throwable): Result<T> {
    return fold(
        onSuccess = { Result.success(it) },
        onFailure = { Result.failure(transform(it)) }
    )
}
