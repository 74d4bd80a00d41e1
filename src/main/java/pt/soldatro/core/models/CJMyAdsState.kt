/*
 * Parcelable set of ad states, each paired with a string code.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Model class that represents the different *my ads* state.
 */
enum class CJMyAdsState(private val code: String): Parcelable {
    Active("active"),
    Pending("inactive"),
    Inactive("disabled"),
    Refused("refused");

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the constant name rather than the code, so Pending is parcelled as "Pending", not
        // "inactive"; createFromParcel resolves it back with valueOf.
        dest?.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CJMyAdsState> {
            override fun createFromParcel(source: Parcel) = CJMyAdsState.valueOf(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<CJMyAdsState>(size)
        }
    }
}
