/*
 * Holds seven nullable strings and copies them through a Parcel in one fixed order, with no
 * presence markers since Parcel string writes already carry null.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class ModelTordaNexParams(
    val address: String?,
    val entity: String?,
    val name: String?,
    val number: String?,
    val nif: String?,
    val pdfUrl: String?,
    val reference: String?
) : Parcelable {

    companion object {
        /**
         * Builds an instance with all seven strings null, so every read returns null.
         */
        fun createEmpty() = ModelTordaNexParams(null, null, null, null, null, null, null)

        @JvmField
        val CREATOR = object : Parcelable.Creator<ModelTordaNexParams> {
            // Positions, not names, decide the mapping: swapping two reads here would silently
            // exchange those fields.
            override fun createFromParcel(`in`: Parcel) = ModelTordaNexParams(
                address = `in`.readString(),
                entity = `in`.readString(),
                name = `in`.readString(),
                number = `in`.readString(),
                nif = `in`.readString(),
                pdfUrl = `in`.readString(),
                reference = `in`.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ModelTordaNexParams?>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keep this order in step with createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(address)
        out.writeString(entity)
        out.writeString(name)
        out.writeString(number)
        out.writeString(nif)
        out.writeString(pdfUrl)
        out.writeString(reference)
    }
}
