/*
 * Property delegate that stores its value only through a WeakReference. Reads return null once the
 * object is collected, and assigning null drops the reference.
 */
package pt.soldatro.common.extensions

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that holds its value only through a [WeakReference].
 */
class Weak<T: Any>(obj: T? = null) : ReadWriteProperty<Any?, T?> {
    private var reference = obj?.let { WeakReference(it) }

    override fun getValue(thisRef: Any?, property: KProperty<*>) = reference?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        reference = value?.let { WeakReference(it) }
    }
}
