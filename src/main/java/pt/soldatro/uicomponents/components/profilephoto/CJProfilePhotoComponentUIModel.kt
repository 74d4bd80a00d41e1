/*
 * Holds what the profile photo component displays and lets it travel in a Parcel; writeToParcel
 * and ProfilePhotoUIModelCreator must write and read the same five fields in the same order.
 */
package pt.soldatro.uicomponents.components.profilephoto

import android.os.Parcel
import android.os.Parcelable

class CJProfilePhotoComponentUIModel(
        val name: String, val photoUrl: String?, val editable: Boolean = true, val alignment: Int = 1, val email: String? = ""
) : Parcelable {

    companion object CJProfilePhotoComponentUIModelCompanion {

        @JvmField
        val CREATOR: Parcelable.Creator<CJProfilePhotoComponentUIModel> = ProfilePhotoUIModelCreator()

        /**
         * Blank name and no photo, plus the defaults: editable, alignment 1 and an empty email,
         * which bind treats as no email.
         */
        fun empty(): CJProfilePhotoComponentUIModel {
            return CJProfilePhotoComponentUIModel("", null)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
        out.writeString(this.photoUrl)
        // The boolean is stored as an int, 1 for true; the reader treats any non-zero value as
        // true.
        out.writeInt(if (this.editable) 1 else 0)
        out.writeInt(this.alignment)
        out.writeString(this.email)
    }

    class ProfilePhotoUIModelCreator : Parcelable.Creator<CJProfilePhotoComponentUIModel> {

        override fun createFromParcel(parcel: Parcel): CJProfilePhotoComponentUIModel {
            // The name was written non-null, so the !! holds for parcels produced by
            // writeToParcel.
            return CJProfilePhotoComponentUIModel(
                    parcel.readString()!!,
                    parcel.readString(),
                    editable = parcel.readInt() != 0,
                    alignment = parcel.readInt(),
                    email = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CJProfilePhotoComponentUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
