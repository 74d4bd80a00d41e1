/*
 * Reads return null once the referent has been garbage collected, and assigning null drops the
 * reference entirely; weak() builds the delegate for use with by.
 */
package pt.soldatro.shared.utils

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that holds its value through a weak reference.
 */
class Weak<T> (obj: T? = null) : ReadWriteProperty<Any?, T?> {

    private var ref: WeakReference<T?>? = obj?.let {
        WeakReference(obj)
    }

    override operator fun getValue(thisRef: Any?, property: KProperty<*>) =
        ref?.get()

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        ref = value?.let {
            WeakReference(value)
        }
    }
}

fun <T> weak(obj: T? = null) = Weak<T?>(obj)
