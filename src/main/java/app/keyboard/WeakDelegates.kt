package app.keyboard

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that holds its value weakly: it reads null once the value is collected. Listeners
 * and views are held this way so that the holder does not keep them alive.
 */
fun <T> weak(initialValue: T? = null): ReadWriteProperty<Any?, T?> = object : ReadWriteProperty<Any?, T?> {
    private var ref: WeakReference<T>? = initialValue?.let { WeakReference<T>(it) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        ref = value?.let { WeakReference<T>(it) }
    }
}

fun <T> weakReference(initialValue: T? = null): ReadWriteProperty<Any?, T?> = weak(initialValue)

fun <T> propertyDelegate(initialValue: T? = null): ReadWriteProperty<Any?, T?> = weak(initialValue)

/**
 * The same delegates in the qualified form some callers use.
 */
object Delegates {
    fun <T> weak(initialValue: T? = null): ReadWriteProperty<Any?, T?> = app.keyboard.weak(initialValue)

    fun <T> weakReference(initialValue: T? = null): ReadWriteProperty<Any?, T?> = app.keyboard.weak(initialValue)

    fun <T> propertyDelegate(initialValue: T? = null): ReadWriteProperty<Any?, T?> = app.keyboard.weak(initialValue)
}

object PropertyDelegates {
    fun <T> weakReference(initialValue: T? = null): ReadWriteProperty<Any?, T?> = app.keyboard.weak(initialValue)
}
