/*
 * Describes an action that was blocked by a missing login so it can be repeated after signing in;
 * its one case, AddFavorite, keeps the list position and the ad, written and read in that order.
 */
package pt.soldatro.soldatro.adview.sections.similarAds

import android.os.Parcel
import android.os.Parcelable

import pt.soldatro.core.models.AdType

sealed class LoginAction : Parcelable {
    class AddFavorite(
            val position: Int,
            val ad: AdType
    ) : LoginAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(position)
            out.writeParcelable(ad, flags)
        }

        class AddFavoriteCreator : Parcelable.Creator<AddFavorite> {
            override fun createFromParcel(parcel: Parcel): AddFavorite {
                // Needs the class loader to find the AdType class; a null ad throws.
                return AddFavorite(parcel.readInt(), parcel.readParcelable<AdType>(AddFavorite::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<AddFavorite?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AddFavorite> = AddFavoriteCreator()
        }
    }
}
