package app.util

import kotlin.properties.ReadWriteProperty

/**
 * Makes the weak property delegates that views and providers hold their listeners with.
 */
object DelegateFactory {
    @Suppress("UNCHECKED_CAST")
    fun <T> create(): ReadWriteProperty<Any?, T?> = WeakDelegate<Any>() as ReadWriteProperty<Any?, T?>
}
