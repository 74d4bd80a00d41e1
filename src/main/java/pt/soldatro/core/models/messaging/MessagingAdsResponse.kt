/*
 * Wraps a JSON response made of an optional status string and an optional list of MessagingAdInfo,
 * and makes it Parcelable. The list is written with a presence flag, then a count, then each ad's
 * own fields, and the creator reads them back in that same order.
 */
package pt.soldatro.core.models.messaging

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel

class MessagingAdsResponse(
    @param:JsonProperty("status") private val status: String? = null,
    @param:JsonProperty(
        "ads",
    ) val ads: List<MessagingAdInfo>? = null,
) : DataModel {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(status)
        // The flag keeps null separate from empty: a null list writes only 0, while an empty list
        // writes 1 and then a count of 0, so it comes back as an empty list rather than null.
        if (ads == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(ads.count())
            ads.forEach {
                // Each ad's fields are written inline, with no class name, so the reader must know
                // their type and always rebuilds them through MessagingAdInfo.CREATOR.
                it.writeToParcel(out, flags)
            }
        }
    }

    class MessagingAdsResponseCreator : Parcelable.Creator<MessagingAdsResponse> {
        override fun createFromParcel(parcel: Parcel): MessagingAdsResponse {
            val status = parcel.readString()
            val ads =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // The list is sized from the count written earlier, e.g. 3 ads give a list
                    // with capacity 3, filled by three successive reads.
                    val list = ArrayList<MessagingAdInfo>(size)
                    for (i in 0 until size) {
                        list.add(MessagingAdInfo.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            return MessagingAdsResponse(status, ads)
        }

        override fun newArray(size: Int): Array<MessagingAdsResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagingAdsResponse> = MessagingAdsResponseCreator()
    }
}
