/*
 * Describes an account's shop and parcels it for ModelAccount, which embeds it inline. The strings
 * go out in constructor order, then two optional lists, then shopImage. Each list is written as a
 * presence flag, then its size, then each element through the element's own writeToParcel.
 * AccountShopParcelCreator reads flag, size and elements in that same order, so a null list comes
 * back as null and an empty one as empty.
 */
package pt.soldatro.accountprivate.models

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.core.models.ModelPhone

class ModelAccountShop(
        private val name: String,
        private val description: String,
        private val address: String,
        private val website: String,
        private val shopUrl: String,
        private val phones: List<ModelPhone>?,
        private val businessHours: List<ModelAccountShopBusinessHours>?,
        private val shopImage: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(description)
        out.writeString(address)
        out.writeString(website)
        out.writeString(shopUrl)
        // Flag 0 means null, and nothing else follows it; flag 1 is followed by the count, so two
        // phones give 1, 2, then both phone records.
        if (phones == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(phones.size)
            for (phone in phones) {
                phone.writeToParcel(out, flags)
            }
        }
        if (businessHours == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(businessHours.size)
            for (businessHour in businessHours) {
                businessHour.writeToParcel(out, flags)
            }
        }
        out.writeString(shopImage)
    }

    override fun describeContents(): Int = 0

    class AccountShopParcelCreator : Parcelable.Creator<ModelAccountShop> {
        override fun createFromParcel(parcel: Parcel): ModelAccountShop {
            val name = parcel.readString()!!
            val description = parcel.readString()!!
            val address = parcel.readString()!!
            val website = parcel.readString()!!
            val shopUrl = parcel.readString()!!
            var phones: ArrayList<ModelPhone>? = null
            if (parcel.readInt() != 0) {
                // This size sets how many ModelPhone records are consumed; if it differs from what
                // writeToParcel counted, every later field is read from the wrong position.
                val phonesSize = parcel.readInt()
                phones = ArrayList(phonesSize)
                for (i in 0 until phonesSize) {
                    phones!!.add(ModelPhone.CREATOR.createFromParcel(parcel))
                }
            }
            // This is read only after the whole phone block is consumed, because the
            // business-hours flag follows it in the stream.
            var businessHours: ArrayList<ModelAccountShopBusinessHours>? = null
            if (parcel.readInt() != 0) {
                val businessHoursSize = parcel.readInt()
                businessHours = ArrayList(businessHoursSize)
                for (i in 0 until businessHoursSize) {
                    businessHours!!.add(ModelAccountShopBusinessHours.CREATOR.createFromParcel(parcel))
                }
            }
            val shopImage = parcel.readString()!!
            return ModelAccountShop(
                    name,
                    description,
                    address,
                    website,
                    shopUrl,
                    phones,
                    businessHours,
                    shopImage
            )
        }

        override fun newArray(size: Int): Array<ModelAccountShop?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ModelAccountShop> =
                AccountShopParcelCreator()
    }
}
