/*
 * Wraps a Parcelable payload so that it can be taken only once, while getContent still returns it
 * at any time.
 */
package pt.soldatro.soldatro.base

import android.os.Parcel
import android.os.Parcelable

open class Action<T : Parcelable>(private val content: T) : Parcelable {

    private var handled = false

    /**
     * The first call sets handled and returns the content. Every later call on this instance
     * returns null.
     */
    fun consumeContent(): T? {
        return if (handled) null else {
            handled = true
            content
        }
    }

    fun getContent() = this.content

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(content, flags)
    }

    class ActionCreator : Parcelable.Creator<Action<*>> {

        override fun createFromParcel(parcel: Parcel): Action<*> {
            // Only the payload is read back, so a recreated Action starts unhandled again. A null
            // payload throws.
            return Action(parcel.readParcelable<Parcelable>(Action::class.java.classLoader)!!)
        }

        override fun newArray(size: Int) = Array<Action<*>?>(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Action<*>> = ActionCreator()
    }
}
