/*
 * Holds a pending ad state transition as an integer state type and a long timestamp. Jackson fills
 * these from the JSON keys of the same names. The class also implements Parcelable so it can be
 * passed between Android components.
 */
package pt.soldatro.core.backend.repositories.myads

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class AdStatePendingTransitionJsonModel(
    @JsonProperty("stateType")
    val stateType: Int,
    @JsonProperty("stateTimestamp")
    val stateTimestamp: Long
): Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stateType)
        parcel.writeLong(stateTimestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdStatePendingTransitionJsonModel> = object : Parcelable.Creator<AdStatePendingTransitionJsonModel>{
            // The fields are read as an int and then a long, matching the order used in
            // writeToParcel; changing either order would corrupt both values.
            override fun createFromParcel(parcel: Parcel): AdStatePendingTransitionJsonModel = AdStatePendingTransitionJsonModel(parcel.readInt(), parcel.readLong())
            override fun newArray(size: Int): Array<AdStatePendingTransitionJsonModel?> = arrayOfNulls(size)
        }
    }

}
