/*
 * Carries four int counters for an account's ads (disabled, active, refused, inactive) and parcels
 * them as four ints in that order. ModelAccount writes it inline, so its creator reads the four
 * ints back by position.
 */
package pt.soldatro.accountprivate.models

import android.os.Parcel
import android.os.Parcelable

class ModelAccountAdsStatus(
        private val disabled: Int,
        private val active: Int,
        private val refused: Int,
        private val inactive: Int
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(disabled)
        out.writeInt(active)
        out.writeInt(refused)
        out.writeInt(inactive)
    }

    override fun describeContents(): Int = 0

    class AdsStatusParcelCreator : Parcelable.Creator<ModelAccountAdsStatus> {
        /**
         * Kotlin evaluates arguments left to right, so the four reads fill disabled, active,
         * refused and inactive in write order.
         */
        override fun createFromParcel(parcel: Parcel) = ModelAccountAdsStatus(
                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt()
        )

        override fun newArray(size: Int): Array<ModelAccountAdsStatus?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ModelAccountAdsStatus> =
                AdsStatusParcelCreator()
    }
}
