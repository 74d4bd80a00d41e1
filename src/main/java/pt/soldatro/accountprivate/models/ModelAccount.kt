/*
 * Holds a signed-in account's profile and passes it between Android components as a Parcelable.
 * writeToParcel emits the fields in constructor order. It nests shop, statistics, subscription and
 * ads status by calling their own writeToParcel directly rather than writeParcelable, so no class
 * name is written for them. AccountParcelCreator reads the same sequence back, using each nested
 * type's CREATOR. Both sides form one positional format, so adding, removing or reordering a field
 * means changing both in step.
 */
package pt.soldatro.accountprivate.models

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.global.core.models.ModelLocationIds

class ModelAccount(
        val userID: String,
        val name: String,
        val notifications: List<String>?,
        val email: String,
        val phone: String,
        val address: String,
        val location: ModelLocationIds,
        val vatNumber: String,
        private val token: String,
        val profileImage: String,
        val partnerId: String,
        private val firstApprovedAd: String,
        val allowedCategories: List<String>,
        private val chatEnabled: Boolean,
        private val hasShop: Boolean,
        private val shop: ModelAccountShop,
        private val stats: ModelAccountStatistics,
        private val subscriptionStatus: ModelAccountSubscription,
        private val adsStatus: ModelAccountAdsStatus
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userID)
        out.writeString(name)
        // notifications may be null; writeStringList records that, so createStringArrayList
        // returns null on read, whereas the read of allowedCategories is forced non-null with !!.
        out.writeStringList(notifications)
        out.writeString(email)
        out.writeString(phone)
        out.writeString(address)
        out.writeParcelable(location, flags)
        out.writeString(vatNumber)
        out.writeString(token)
        out.writeString(profileImage)
        out.writeString(partnerId)
        out.writeString(firstApprovedAd)
        out.writeStringList(allowedCategories)
        // Booleans travel as ints, 1 for true and 0 for false; the creator treats any non-zero
        // value as true.
        out.writeInt(if (chatEnabled) 1 else 0)
        out.writeInt(if (hasShop) 1 else 0)
        // Nested objects are written inline without a type marker, so the reader must call the
        // matching CREATOR in exactly this order: shop, stats, subscriptionStatus, adsStatus.
        shop.writeToParcel(out, flags)
        stats.writeToParcel(out, flags)
        subscriptionStatus.writeToParcel(out, flags)
        adsStatus.writeToParcel(out, flags)
    }

    override fun describeContents(): Int = 0

    class AccountParcelCreator : Parcelable.Creator<ModelAccount> {
        override fun createFromParcel(parcel: Parcel) = ModelAccount(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<ModelLocationIds>(ModelAccount::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                ModelAccountShop.CREATOR.createFromParcel(parcel),
                ModelAccountStatistics.CREATOR.createFromParcel(parcel),
                ModelAccountSubscription.CREATOR.createFromParcel(parcel),
                ModelAccountAdsStatus.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ModelAccount?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ModelAccount> =
                AccountParcelCreator()
    }
}
