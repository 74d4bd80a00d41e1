/*
 * Names the reason a login was requested: marking a favorite or saving a search. It uses the same
 * singleton parcel scheme as FiltersMode, where one placeholder int is written and then discarded
 * on read so the same object comes back. FiltersAction.Login nests these values inside its own
 * parcel.
 */
package pt.soldatro.soldatro.filters

import android.os.Parcel
import android.os.Parcelable

sealed class LoginAction : Parcelable {
    object Favorite : LoginAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<Favorite> = object : Parcelable.Creator<Favorite> {
            override fun createFromParcel(source: Parcel): Favorite {
                // The placeholder is read so the parcel position stays aligned for any data after
                // it.
                source.readInt()
                return Favorite
            }
            override fun newArray(size: Int): Array<Favorite?> = arrayOfNulls(size)
        }

    }
    object SaveSearch : LoginAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<SaveSearch> = object : Parcelable.Creator<SaveSearch> {
            override fun createFromParcel(source: Parcel): SaveSearch {
                // The discarded int matches the single 1 that writeToParcel wrote.
                source.readInt()
                return SaveSearch
            }
            override fun newArray(size: Int): Array<SaveSearch?> = arrayOfNulls(size)
        }

    }
}
