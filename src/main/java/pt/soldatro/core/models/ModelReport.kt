/*
 * A report reason shown as an item in a selector: the label is its title, and the item never
 * navigates further. Code and label go through the parcel in that order.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

class ModelReport(val code: String, private val label: String) : SelectorItem {

    override fun describeContents() = 0

    override fun getItemTitle() = label

    override fun itemAllowsNavigation() = false

    override fun writeToParcel(parcel: Parcel, i: Int) {
        with(parcel) {
            writeString(code)
            writeString(label)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelReport> = object : Parcelable.Creator<ModelReport> {
            // Both strings use !!, so the read order must stay code then label, as in
            // writeToParcel.
            override fun createFromParcel(parcel: Parcel) = ModelReport(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ModelReport>(size)
        }
    }
}
