/*
 * Holds one pack entry that Jackson builds from JSON through the annotated constructor, and
 * carries it between Android components as a Parcelable. writeToParcel emits the five fields in
 * declaration order, and CREATOR reads them back in that same order, so adding or moving a field
 * means changing both sides together.
 */
package pt.soldatro.core.models.tordanex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

@Keep
class PackModel(
    @param:JsonProperty("name") val name: String?,
    @param:JsonProperty("icon") val icon: String?,
    @param:JsonProperty("title") val title: String?,
    @param:JsonProperty("moreInfo") val moreInfo: String?,
    @param:JsonProperty("options") val options: List<String>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(icon)
        out.writeString(title)
        out.writeString(moreInfo)
        // A null options list is written as a length marker that createStringArrayList turns back
        // into null, so null and an empty list stay distinct.
        out.writeStringList(options)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackModel> = object : Parcelable.Creator<PackModel> {
            override fun createFromParcel(parcel: Parcel) = PackModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )

            override fun newArray(size: Int) = arrayOfNulls<PackModel>(size)
        }
    }
}
