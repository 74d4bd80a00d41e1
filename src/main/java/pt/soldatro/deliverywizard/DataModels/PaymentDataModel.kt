package pt.soldatro.deliverywizard.DataModels

import android.os.Parcel
import android.os.Parcelable

/**
 * The payment step's data. The wizard has no screen for this step yet, so it holds no fields.
 */
class PaymentDataModel : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentDataModel> {
            override fun createFromParcel(parcel: Parcel) = PaymentDataModel()

            override fun newArray(size: Int): Array<PaymentDataModel?> = arrayOfNulls(size)
        }
    }
}
