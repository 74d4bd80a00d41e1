/*
 * Groups a shop's contact phones, parameters and schedule, and compares instances by all three.
 * Parceling writes the phone count and each phone, then hands off to the params and schedule
 * models, and CREATOR reads them back in that same order.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

class ModelPartner(
    val shopContacts: MutableList<ModelPhone>,
    val shopParams: ModelShopParams,
    val shopSchedule: ModelShopSchedule
): Parcelable {

    override fun equals(other: Any?): Boolean {
        if (other !is ModelPartner) return false
        return (shopContacts == other.shopContacts && shopParams == other.shopParams && shopSchedule == other.shopSchedule)
    }

    override fun hashCode(): Int {
        // Sums the hash codes of the same three parts that equals compares.
        return shopContacts.hashCode() + shopParams.hashCode() + shopSchedule.hashCode()
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size goes first so createFromParcel knows how many ModelPhone entries to read before
        // the params.
        dest.writeInt(shopContacts.size)
        for (phone in shopContacts) {
            phone.writeToParcel(dest, flags)
        }
        shopParams.writeToParcel(dest, flags)
        shopSchedule.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<ModelPartner> {
            override fun createFromParcel(source: Parcel): ModelPartner {
                val size = source.readInt()
                // A new ArrayList is built here because the constructor takes a MutableList.
                val contacts = ArrayList<ModelPhone>(size)
                for (i in 0 until size) contacts.add(ModelPhone.CREATOR.createFromParcel(source))
                val params = ModelShopParams.CREATOR.createFromParcel(source)
                val schedule = ModelShopSchedule.CREATOR.createFromParcel(source)

                return ModelPartner(
                    contacts,
                    params,
                    schedule
                )
            }

            override fun newArray(size: Int): Array<ModelPartner?> = arrayOfNulls(size)
        }
    }
}
