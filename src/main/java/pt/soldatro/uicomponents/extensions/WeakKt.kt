/*
 * Factory for a Weak delegate whose type parameter is itself nullable.
 */
package pt.soldatro.uicomponents.extensions

fun <T> createWeak(obj: T? = null): Weak<T?> {
    return Weak(obj)
}
