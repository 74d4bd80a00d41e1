package pt.soldatro.accountprivate.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Four ad counters, each stored as a plain int.
 */
class ModelAccountAdsStatus(
        private val activeAds: Int,
        private val pendingAds: Int,
        private val expiredAds: Int,
        private val rejectedAds: Int
) : Parcelable {

    /**
     * The order is active, pending, expired, rejected. The creator reads positionally, so both
     * sides must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(activeAds)
        out.writeInt(pendingAds)
        out.writeInt(expiredAds)
        out.writeInt(rejectedAds)
    }

    override fun describeContents(): Int = 0

    class AdsStatusParcelCreator : Parcelable.Creator<ModelAccountAdsStatus> {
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
