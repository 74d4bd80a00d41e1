/*
 * Property delegate that holds its value only through a weak reference, so reads return null once
 * the object is garbage collected. Assigning null clears the reference.
 */
package app.keyboard

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class WeakReferenceDelegate<V>(initialValue: V? = null) :
    ReadWriteProperty<Any?, V?> {

    private var ref: WeakReference<V>? = initialValue?.let {
        WeakReference<V>(it)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): V? {
        return ref?.get()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V?) {
        ref = value?.let {
            WeakReference<V>(it)
        }
    }
}
