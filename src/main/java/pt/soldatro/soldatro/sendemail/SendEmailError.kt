/*
 * Represents the ways sending an email can fail, as Parcelable subclasses that can be written to a
 * Parcel and restored from it. Fields carries a list of SendEmailFields, written as a count
 * followed by each enum name. Generic and NotFound are singletons that write a placeholder int
 * and, when read, return their shared instance. Each creator must read exactly what its
 * writeToParcel wrote, in the same order.
 */
package pt.soldatro.soldatro.sendemail

import android.os.Parcel
import android.os.Parcelable

sealed class SendEmailError : Parcelable {
    class Fields(val fields: List<SendEmailFields>) : SendEmailError() {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Fields> = FieldsCreator()
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The size goes first so the creator knows how many names to read. An empty list
            // writes only 0.
            out.writeInt(fields.size)
            fields.forEach {
                // The enum name is stored, not its ordinal, so reading depends on the constant
                // names staying the same.
                out.writeString(it.name)
            }
        }

        class FieldsCreator : Parcelable.Creator<Fields> {
            override fun createFromParcel(parcel: Parcel): Fields {
                val input = mutableListOf<SendEmailFields>()
                repeat(parcel.readInt()) {
                    // valueOf throws IllegalArgumentException for a name not in
                    // SendEmailFields, and a null string fails the !! check.
                    input.add(SendEmailFields.valueOf(parcel.readString()!!))
                }
                return Fields(input)
            }

            override fun newArray(size: Int) = arrayOfNulls<Fields?>(size)
        }
    }
    class Generic private constructor() : SendEmailError() {
        companion object {
            @JvmField val instance = Generic()
            @JvmField val CREATOR: Parcelable.Creator<Generic> = GenericCreator()
        }
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The int carries no data. The creator reads it back to keep the parcel position
            // aligned.
            out.writeInt(1)
        }

        class GenericCreator : Parcelable.Creator<Generic> {
            override fun createFromParcel(source: Parcel): Generic {
                source.readInt()
                // This returns the shared instance rather than a new object, so identity checks
                // still hold after a round trip.
                return instance
            }

            override fun newArray(size: Int): Array<Generic?> {
                return arrayOfNulls(size)
            }
        }
    }
    class NotFound private constructor() : SendEmailError() {
        companion object {
            @JvmField val instance = NotFound()
            @JvmField val CREATOR: Parcelable.Creator<NotFound> = NotFoundCreator()
        }
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class NotFoundCreator : Parcelable.Creator<NotFound> {
            override fun createFromParcel(source: Parcel): NotFound {
                source.readInt()
                return instance
            }

            override fun newArray(size: Int): Array<NotFound?> {
                return arrayOfNulls(size)
            }
        }
    }
}
