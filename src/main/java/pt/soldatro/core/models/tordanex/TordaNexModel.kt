/*
 * Holds five optional string-keyed maps of buy options bound from JSON by Jackson, and parcels
 * them in a fixed order: pack groups, short descriptions, short names, payment methods, prices.
 * Each map is written as a presence flag, an entry count and then key and value pairs, with
 * PackModel and PricesModel values writing their own fields inline. The creator reads the same
 * sequence back into LinkedHashMaps. Entry order in the rebuilt maps therefore follows the
 * iteration order of the maps that were written.
 */
package pt.soldatro.core.models.tordanex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.legacy.models.DataModel

/**
 * Buy options: pack groups, short pack descriptions and names, payment methods and prices.
 */
@Keep
class TordaNexModel(
    @JsonProperty("packGroups") val packGroups: Map<String, PackModel>?,
    @JsonProperty("packShortDescriptions") val packShortDescriptions: Map<String, String>?,
    @JsonProperty("packShortNames") val packShortNames: Map<String, String>?,
    @JsonProperty("payMethods") val payMethods: Map<String, String>?,
    @JsonProperty("prices") val prices: Map<String, PricesModel>?
) : DataModel {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TordaNexModel> = TordaNexModelCreator()
    }

    override fun describeContents(): Int = 0
    /**
     * The five blocks must stay in this order and match the creator exactly, since nothing in the
     * parcel says which map a block belongs to.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (packGroups != null) {
            parcel.writeInt(1)
            // The count comes before the entries so the reader knows how many pairs to consume; an
            // empty map writes 1, 0 and comes back empty rather than null.
            parcel.writeInt(packGroups.size)
            for ((key, value) in packGroups) {
                parcel.writeString(key)
                // The PackModel writes its fields directly after its key, with no length or flag,
                // so PackModel.CREATOR must read exactly what this call writes.
                value.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (packShortDescriptions != null) {
            parcel.writeInt(1)
            parcel.writeInt(packShortDescriptions.size)
            for ((key, value) in packShortDescriptions) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else {
            parcel.writeInt(0)
        }
        if (packShortNames != null) {
            parcel.writeInt(1)
            parcel.writeInt(packShortNames.size)
            for ((key, value) in packShortNames) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else {
            parcel.writeInt(0)
        }
        // For example, a map holding one entry writes 1, 1, the key and then the value.
        if (payMethods != null) {
            parcel.writeInt(1)
            parcel.writeInt(payMethods.size)
            for ((key, value) in payMethods) {
                parcel.writeString(key)

                parcel.writeString(value)
            }
        } else {
            parcel.writeInt(0)
        }
        if (prices != null) {
            parcel.writeInt(1)
            parcel.writeInt(prices.size)
            for ((key, price) in prices) {
                parcel.writeString(key)
                price.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    class TordaNexModelCreator : Parcelable.Creator<TordaNexModel> {
        // Strings are read as nullable and the maps handed over as the declared types unchecked
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TordaNexModel {
            // A 0 flag means the map was null and no count or entries follow; otherwise the count
            // sizes the LinkedHashMap, which keeps the pairs in parcel order.
            val packGroups: MutableMap<String?, PackModel>? = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val map = LinkedHashMap<String?, PackModel>(count)
                for (index in 0 until count) {
                    // The key is read before the value because the indexed assignment evaluates
                    // its index first; if the parcel holds the same key twice, the later pair
                    // replaces the earlier one.
                    map[parcel.readString()] = PackModel.CREATOR.createFromParcel(parcel)
                }
                map
            }
            // Short descriptions, short names and payment methods share one string-to-string read
            // pattern, with each value read by readString straight after its key.
            val packShortDescriptions: MutableMap<String?, String?>? = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val map = LinkedHashMap<String?, String?>(count)
                for (index in 0 until count) {
                    map[parcel.readString()] = parcel.readString()
                }
                map
            }
            val packShortNames: MutableMap<String?, String?>? = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val map = LinkedHashMap<String?, String?>(count)
                for (index in 0 until count) {
                    map[parcel.readString()] = parcel.readString()
                }
                map
            }
            val payMethods: MutableMap<String?, String?>? = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val map = LinkedHashMap<String?, String?>(count)
                for (index in 0 until count) {
                    map[parcel.readString()] = parcel.readString()
                }
                map
            }
            // Prices come last, matching the last block written; PricesModel.CREATOR consumes each
            // price's fields in place.
            val prices: MutableMap<String?, PricesModel>? = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val map = LinkedHashMap<String?, PricesModel>(count)
                for (index in 0 until count) {
                    map[parcel.readString()] = PricesModel.CREATOR.createFromParcel(parcel)
                }
                map
            }
            return TordaNexModel(
                packGroups as Map<String, PackModel>?,
                packShortDescriptions as Map<String, String>?,
                packShortNames as Map<String, String>?,
                payMethods as Map<String, String>?,
                prices as Map<String, PricesModel>?
            )
        }

        override fun newArray(size: Int): Array<TordaNexModel?> = arrayOfNulls(size)
    }
}
