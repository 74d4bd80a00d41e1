/*
 * Holds a shop's profile data and moves it through a Parcel as ten strings in declaration order.
 * Equality compares all ten fields; the hash uses only two of them.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Four fields may be null: firstApprovedAd, profileImage, shopEmail and shopWebsite. The other six
 * must be present when read back.
 */
class ModelShopParams(
    val firstApprovedAd: String?,
    val name: String,
    private val nif: String,
    private val partnerParentId: String,
    val profileImage: String?,
    val shopAddress: String,
    private val shopDescription: String,
    private val shopEmail: String?,
    val shopName: String,
    val shopWebsite: String?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * This order must match the named arguments in createFromParcel, since the parcel is read
     * strictly in sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(firstApprovedAd)
            writeString(name)
            writeString(nif)
            writeString(partnerParentId)
            writeString(profileImage)
            writeString(shopAddress)
            writeString(shopDescription)
            writeString(shopEmail)
            writeString(shopName)
            writeString(shopWebsite)
        }
    }

    /**
     * The private fields count too, so two objects that differ only in nif or shopEmail are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ModelShopParams) {
            return firstApprovedAd == other.firstApprovedAd &&
                    name == other.name &&
                    nif == other.nif &&
                    partnerParentId == other.partnerParentId &&
                    profileImage == other.profileImage &&
                    shopAddress == other.shopAddress &&
                    shopDescription == other.shopDescription &&
                    shopEmail == other.shopEmail &&
                    shopName == other.shopName &&
                    shopWebsite == other.shopWebsite
        }
        return false
    }

    /**
     * Equal objects share firstApprovedAd and nif, so they share the hash. A null firstApprovedAd
     * adds 0, leaving just the nif hash.
     */
    override fun hashCode() = (firstApprovedAd?.hashCode() ?: 0) + nif.hashCode()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelShopParams> = object : Parcelable.Creator<ModelShopParams> {
            override fun createFromParcel(parcel: Parcel): ModelShopParams {
                return ModelShopParams(
                    firstApprovedAd = parcel.readString(),
                    name = parcel.readString()!!,
                    nif = parcel.readString()!!,
                    partnerParentId = parcel.readString()!!,
                    profileImage = parcel.readString(),
                    shopAddress = parcel.readString()!!,
                    shopDescription = parcel.readString()!!,
                    shopEmail = parcel.readString(),
                    shopName = parcel.readString()!!,
                    shopWebsite = parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ModelShopParams>(size)
        }
    }
}
