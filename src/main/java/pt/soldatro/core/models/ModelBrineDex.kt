/*
 * Carries four optional strings and copies them through an Android Parcel, writing and reading
 * them in one fixed order.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class ModelBrineDex(
    val text: String?,
    val logo: String?,
    val pixel: String?,
    val url: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModelBrineDex> {
            // Reads in the same order writeToParcel writes: text, logo, pixel, url; a null string
            // comes back as null.
            override fun createFromParcel(`in`: Parcel) = ModelBrineDex(
                text = `in`.readString(), logo = `in`.readString(), pixel = `in`.readString(),
                url = `in`.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ModelBrineDex>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The order here must match createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(logo)
        out.writeString(pixel)
        out.writeString(url)
    }
}
