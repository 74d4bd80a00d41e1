/*
 * Property delegate that holds its value through a WeakReference, so reading it yields null once
 * the referent is garbage-collected. Assigning null drops the reference.
 */
package app.util

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class WeakDelegate<T: Any>(referent: T? = null) : ReadWriteProperty<Any?, T?> {

    private var weakReference = referent?.run { WeakReference<T>(referent) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = weakReference?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        weakReference = value?.run { WeakReference<T>(value) }
    }
}
