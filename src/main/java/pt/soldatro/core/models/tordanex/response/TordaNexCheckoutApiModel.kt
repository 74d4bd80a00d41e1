/*
 * Carries a checkout response that Jackson builds by matching JSON keys to the JsonProperty names
 * on the constructor parameters, and lets it be parcelled as a DataModel. Every field is nullable.
 * Strings and string lists are written directly, while the nullable float is preceded by an int
 * flag. The creator reads the same sequence back, so field order in writeToParcel and
 * createFromParcel must match. Keep stops code shrinking from removing or renaming the class.
 */
package pt.soldatro.core.models.tordanex.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel

@Keep
class TordaNexCheckoutApiModel(
    @param:JsonProperty("entity") val entity: String?,
    @param:JsonProperty("reference") val reference: String?,
    @param:JsonProperty("value") val value: Float?,
    @param:JsonProperty("bump") val bump: List<String>?,
    @param:JsonProperty("credit") val credit: List<String>?,
    @param:JsonProperty("expiration") val expiration: List<String>?,
    @param:JsonProperty("status") val status: List<String>?,
    @param:JsonProperty("date") val date: String?,
    @param:JsonProperty("dueDate") val dueDate: String?
) : DataModel {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entity)
        parcel.writeString(reference)

        // Parcel has no nullable float, so presence is written as a flag: a value of 9.5 writes 1
        // then 9.5, while null writes only 0.
        if (value != null) {
            parcel.writeInt(1)
            parcel.writeFloat(value)
        } else {
            parcel.writeInt(0)
        }

        // writeStringList records a null list distinctly, so createStringArrayList can return null
        // again instead of an empty list.
        parcel.writeStringList(bump)
        parcel.writeStringList(credit)
        parcel.writeStringList(expiration)
        parcel.writeStringList(status)
        parcel.writeString(date)
        parcel.writeString(dueDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TordaNexCheckoutApiModel> = TordaNexCheckoutApiModelCreator()
    }

    class TordaNexCheckoutApiModelCreator : Parcelable.Creator<TordaNexCheckoutApiModel> {
        override fun createFromParcel(parcel: Parcel) =
            TordaNexCheckoutApiModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readFloat()
                },
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString()
            )
        override fun newArray(size: Int) = arrayOfNulls<TordaNexCheckoutApiModel>(size)
    }
}
