/*
 * Holds a coin purchase and copies its id, amount and payment method names through a Parcel in one
 * fixed order.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

class ModelBuyCoins(
    private val id: String,
    val amount: Float,
    val paymentMethods: List<String>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeFloat(amount)
        out.writeStringList(paymentMethods)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModelBuyCoins> {
            override fun createFromParcel(`in`: Parcel): ModelBuyCoins {
                // Reads id, amount, then the list, in writeToParcel's order; each !! throws if a
                // null comes back, which writeToParcel cannot write since both fields are
                // non-null.
                return ModelBuyCoins(
                    id = `in`.readString()!!,
                    amount = `in`.readFloat(),
                    paymentMethods = `in`.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<ModelBuyCoins?> {
                return arrayOfNulls(size)
            }
        }
    }
}
