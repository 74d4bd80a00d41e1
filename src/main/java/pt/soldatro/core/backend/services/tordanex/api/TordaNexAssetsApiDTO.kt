/*
 * Carries the assets part of a payment service response: pack groups, short descriptions, short
 * names, pay methods, pack titles and prices, each keyed by string. Jackson fills it through the
 * JsonProperty names, toModel hands the maps on to ModelTordaNexAssets, and the Parcelable methods
 * let the object travel between Android components. A Parcel holds no field names, so
 * writeToParcel and AssetsApiDTOCreator.createFromParcel must write and read the six maps in
 * exactly the same order and framing. If one side changes without the other, every later read is
 * shifted.
 */
package pt.soldatro.core.backend.services.tordanex.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.TordaNexAssetsDTO
import pt.soldatro.core.models.ModelTordaNexAssets
import pt.soldatro.core.models.tordanex.PackModel
import pt.soldatro.core.models.tordanex.PricesModel

/**
 * The four nullable maps override TordaNexAssetsDTO and may be absent from the JSON, while
 * packTitles and prices are plain properties declared non-null.
 */
@Keep
class TordaNexAssetsApiDTO(
    @JsonProperty("packGroups") override val packGroups: Map<String, PackModel>?,
    @JsonProperty("packShortDescriptions") override val packShortDescriptions: Map<String, String>?,
    @JsonProperty("packShortNames") override val packShortNames: Map<String, String>?,
    @JsonProperty("payMethods") override val payMethods: Map<String, String>?,
    @JsonProperty("packTitles") val packTitles: Map<String, String>,
    @JsonProperty("prices") val prices: Map<String, PricesModel>
) : TordaNexAssetsDTO {

    override fun toModel(): ModelTordaNexAssets {
        return ModelTordaNexAssets(
            packGroups,
            packShortDescriptions,
            packShortNames,
            payMethods,
            prices
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable map is written as a presence int, then its size, then key and value pairs;
        // for packShortNames = {"a" to "b"} the parcel gets 1, 1, "a", "b", and for null just 0.
        if (packGroups == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(packGroups.size)
            for ((key, value) in packGroups) {
                dest.writeString(key)
                // PackModel writes its own fields inline here, so its reader must consume exactly
                // what it wrote before the next key is read.
                value.writeToParcel(dest, flags)
            }
        }
        if (packShortDescriptions == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(packShortDescriptions.size)
            for ((key, value) in packShortDescriptions) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        if (packShortNames == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(packShortNames.size)
            for ((key, value) in packShortNames) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        if (payMethods == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(payMethods.size)
            for ((key, value) in payMethods) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        // packTitles and prices are non-null, so they get no presence int: the size comes first,
        // and the reader must not expect a flag for them.
        dest.writeInt(packTitles.size)
        for ((key, value) in packTitles) {
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeInt(prices.size)
        for ((key, value) in prices) {
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }
    }

    class AssetsApiDTOCreator : Parcelable.Creator<TordaNexAssetsApiDTO> {
        override fun newArray(size: Int): Array<TordaNexAssetsApiDTO?> = arrayOfNulls(size)

        // Strings read from the parcel are stored as they come, without null checks
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): TordaNexAssetsApiDTO {
            // Kotlin evaluates constructor arguments left to right, which makes the reads below
            // happen in the same order as the writes in writeToParcel.
            return TordaNexAssetsApiDTO(
                if (source.readInt() == 0) null else LinkedHashMap<String?, PackModel>().apply {
                    val size = source.readInt()
                    for (i in 0 until size) {
                        this[source.readString()] = PackModel.CREATOR.createFromParcel(source)
                    }
                } as Map<String, PackModel>,
                if (source.readInt() == 0) null else LinkedHashMap<String?, String?>().apply {
                    val size = source.readInt()
                    for (i in 0 until size) {
                        this[source.readString()] = source.readString()
                    }
                } as Map<String, String>,
                if (source.readInt() == 0) null else LinkedHashMap<String?, String?>().apply {
                    val size = source.readInt()
                    for (i in 0 until size) {
                        this[source.readString()] = source.readString()
                    }
                } as Map<String, String>,
                if (source.readInt() == 0) null else LinkedHashMap<String?, String?>().apply {
                    val size = source.readInt()
                    for (i in 0 until size) {
                        this[source.readString()] = source.readString()
                    }
                } as Map<String, String>,
                LinkedHashMap<String?, String?>().apply {
                    // No presence int comes before packTitles, matching the writer, so the first
                    // int here is already the entry count.
                    val size = source.readInt()
                    for (i in 0 until size) {
                        this[source.readString()] = source.readString()
                    }
                } as Map<String, String>,
                LinkedHashMap<String?, PricesModel>().apply {
                    val size = source.readInt()
                    for (i in 0 until size) {
                        this[source.readString()] = PricesModel.CREATOR.createFromParcel(source)
                    }
                } as Map<String, PricesModel>
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TordaNexAssetsApiDTO> = AssetsApiDTOCreator()
    }
}
