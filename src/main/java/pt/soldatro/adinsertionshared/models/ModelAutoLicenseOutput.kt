/*
 * Holds eight Ints and one String and parcels them in declaration order, with variant as the only
 * string in fifth place. The Creator reads them back in that same sequence. Because most fields
 * share the Int type, swapping two reads would not fail; it would silently put values in the wrong
 * fields.
 */
package pt.soldatro.adinsertionshared.models

import android.os.Parcel
import android.os.Parcelable

class ModelAutoLicenseOutput(
    val rank: Int,
    val slots: Int,
    val weight: Int,
    val length: Int,
    val variant: String,
    val height: Int,
    val depth: Int,
    val score: Int,
    val level: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(rank)
        writeInt(slots)
        writeInt(weight)
        writeInt(length)
        // A null variant would be written without error, but the reader's readString()!! would
        // then throw.
        writeString(variant)
        writeInt(height)
        writeInt(depth)
        writeInt(score)
        writeInt(level)
    }

    class Creator : Parcelable.Creator<ModelAutoLicenseOutput> {
        override fun createFromParcel(parcel: Parcel): ModelAutoLicenseOutput = parcel.run {
            // Kotlin evaluates named arguments in the order they are written, which is why listing
            // them in write order keeps the reads aligned.
            ModelAutoLicenseOutput(
                rank = parcel.readInt(),
                slots = parcel.readInt(),
                weight = parcel.readInt(),
                length = parcel.readInt(),
                variant = parcel.readString()!!,
                height = parcel.readInt(),
                depth = parcel.readInt(),
                score = parcel.readInt(),
                level = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ModelAutoLicenseOutput?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelAutoLicenseOutput> = Creator()
    }
}
