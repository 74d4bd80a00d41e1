package app.keyboard

/**
 * A property that holds its value weakly: it reads null once the value is collected. Listeners
 * and views are held this way so that the holder does not keep them alive.
 */
fun <T> weak(initialValue: T? = null): WeakReferenceDelegate<T> = WeakReferenceDelegate(initialValue)

fun <T> weakReference(initialValue: T? = null): WeakReferenceDelegate<T> = WeakReferenceDelegate(initialValue)

fun <T> propertyDelegate(initialValue: T? = null): WeakReferenceDelegate<T> = WeakReferenceDelegate(initialValue)

/**
 * The same delegates in the qualified form some callers use.
 */
object Delegates {
    fun <T> weak(initialValue: T? = null): WeakReferenceDelegate<T> = WeakReferenceDelegate(initialValue)

    fun <T> weakReference(initialValue: T? = null): WeakReferenceDelegate<T> = WeakReferenceDelegate(initialValue)

    fun <T> propertyDelegate(initialValue: T? = null): WeakReferenceDelegate<T> = WeakReferenceDelegate(initialValue)
}

object PropertyDelegates {
    fun <T> weakReference(initialValue: T? = null): WeakReferenceDelegate<T> = WeakReferenceDelegate(initialValue)
}
