/*
 * Property delegate that holds its value through a WeakReference, so the getter returns null once
 * the object has been garbage-collected. Assigning null drops the reference.
 */
package pt.soldatro.uicomponents.extensions

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class Weak<T>(obj: T? = null) : ReadWriteProperty<Any?, T?> {

    private var reference: WeakReference<T>? =  if(obj != null) WeakReference(obj) else null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return reference?.get()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        reference = if(value != null) WeakReference(value) else null
    }
}
