/*
 * Holds the account screen state that can be parcelled: Success carries active and sold ad counts,
 * a profile photo UI model and a flag for showing the profile, Failed carries an optional message,
 * and Loading is a singleton. Each writeToParcel has a matching CREATOR that reads the same values
 * in the same sequence. The nested photo model is parcelled by its own Parcelable code and read
 * back with Success's class loader.
 */
package pt.soldatro.soldatro.account

import android.os.Parcel
import android.os.Parcelable

import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponentUIModel

sealed class AccountState : Parcelable {

    class Success(
        val activeAds: Int,
        val soldAds: Int,
        val profilePhotoComponentUIModel: CJProfilePhotoComponentUIModel,
        val showProfile: Boolean) : AccountState() {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeInt(activeAds)
                writeInt(soldAds)
                writeParcelable(profilePhotoComponentUIModel, flags)
                // Parcel has no boolean write here, so the flag is stored as 1 or 0 and read back
                // as true for any nonzero int.
                writeInt(if (showProfile) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel): Success {
                return parcel.run {
                    // The arguments are evaluated in the order they are written, which must match
                    // writeToParcel: first the two ints, then the photo model, then the flag. The
                    // !! throws NullPointerException if readParcelable returns null.
                    Success(
                        activeAds = readInt(),
                        soldAds = readInt(),
                        profilePhotoComponentUIModel = readParcelable(Success::class.java.classLoader)!!,
                        showProfile = readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<Success>(size)
        }
    }

    class Failed(private val errorMessage: String?) : AccountState() {


        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(errorMessage)
        }

        companion object CREATOR : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel) = Failed(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<Failed>(size)
        }
    }

    object Loading : AccountState() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }


        /**
         * Exposes CREATOR as a static field on the Loading class, where Android expects to find
         * it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                // Discards the placeholder int so reads stay aligned with writeToParcel.
                parcel.readInt()
                return Loading
            }

            override fun newArray(size: Int) = arrayOfNulls<Loading>(size)
        }

    }
}
