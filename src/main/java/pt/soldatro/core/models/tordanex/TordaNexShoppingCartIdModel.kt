/*
 * Wraps the order id returned for a shopping cart, null by default, and parcels it as an int flag
 * (0 for null) followed by the value when one is present.
 */
package pt.soldatro.core.models.tordanex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.legacy.models.DataModel

@Keep
class TordaNexShoppingCartIdModel(
    @param:JsonProperty("orderID") var orderId: Int? = null
) : DataModel {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (orderId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // orderId is a var, so Kotlin cannot smart-cast it after the null check, and the value
            // is asserted non-null instead.
            out.writeInt(orderId!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TordaNexShoppingCartIdModel> = object : Parcelable.Creator<TordaNexShoppingCartIdModel> {
            override fun createFromParcel(parcel: Parcel) = TordaNexShoppingCartIdModel(
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<TordaNexShoppingCartIdModel>(size)
        }
    }
}
