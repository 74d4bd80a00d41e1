package pt.soldatro.deliverywizard.DataModels

import android.os.Parcel
import android.os.Parcelable

/**
 * The buyer step's data. The wizard has no screen for this step yet, so it holds no fields.
 */
class BuyerDataModel : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BuyerDataModel> {
            override fun createFromParcel(parcel: Parcel) = BuyerDataModel()

            override fun newArray(size: Int): Array<BuyerDataModel?> = arrayOfNulls(size)
        }
    }
}
