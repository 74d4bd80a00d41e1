/*
 * Represents a sign-up outcome that can be passed through a Parcel: either the Success singleton
 * or Failed carrying a list of SignUpFailReasons. Each subclass writes its own parcel layout, and
 * its CREATOR reads that layout back in the same order. Success writes one int marker, while
 * Failed writes a count followed by each reason's enum name.
 */
package pt.soldatro.soldatro.signup

import android.os.Parcel
import android.os.Parcelable


sealed class SignUpState : Parcelable {
    object Success : SignUpState() {
        @JvmField
        val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): Success {
                // Marker int written by writeToParcel; the singleton is returned
                parcel.readInt()
                return Success
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // createFromParcel reads and discards this int, so both sides must change together or
            // later parcel data misaligns.
            out.writeInt(1)
        }
    }

    class Failed(val reasons: List<SignUpFailReasons>) : SignUpState() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The count comes first so the creator knows how many names to read; two reasons write
            // 2 followed by both names.
            out.writeInt(reasons.size)
            for (reason in reasons) {
                out.writeString(reason.name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Failed> = object : Parcelable.Creator<Failed> {
                override fun createFromParcel(parcel: Parcel): Failed {
                    // The count is also used as the list's initial capacity.
                    val size = parcel.readInt()
                    val list = ArrayList<SignUpFailReasons>(size)
                    for (i in 0 until size) {
                        // valueOf throws IllegalArgumentException if a stored name is not a
                        // SignUpFailReasons constant.
                        list.add(SignUpFailReasons.valueOf(parcel.readString()!!))
                    }
                    return Failed(list)
                }

                override fun newArray(size: Int): Array<Failed?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
