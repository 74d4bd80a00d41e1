/*
 * Wraps a Parcelable payload so it can be taken only once: takeContent returns the content on the
 * first call and null afterwards, and the consumed flag is parcelled along with the content and
 * its class.
 */
package pt.soldatro.shared.controllers.base

import android.os.Parcel
import android.os.Parcelable

open class Action<T : Parcelable>(private val content: T) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Action<*>> {
        override fun createFromParcel(parcel: Parcel): Action<*> {
            // The class is read first so its class loader can restore the content; reads must
            // follow the order used in writeToParcel.
            val clazz = parcel.readSerializable() as Class<*>
            val content = parcel.readParcelable<Parcelable>(clazz.classLoader)!!
            return Action(content).also {
                it.consumed = parcel.readInt() == 1
            }
        }

        override fun newArray(size: Int): Array<Action<*>?> {
            return arrayOfNulls(size)
        }
    }

    private var consumed = false

    fun takeContent(): T? =
        if (consumed) null
        else true.also { consumed = true }.let { content }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeSerializable(content.javaClass)
        parcel.writeParcelable(content, 0)
        parcel.writeInt(if (consumed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
