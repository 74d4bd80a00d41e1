/*
 * Holds a shopping cart parsed by Jackson, with JSON keys such as numAds and basketTotalPrice
 * mapped onto differently named fields, and moves it through a Parcel. writeToParcel flags each
 * nullable number and the details list with an int (0 for null) and writes the payment-method list
 * with writeStringList. createFromParcel reads into locals one at a time in write order and only
 * then builds the model, which keeps the read sequence explicit.
 */
package pt.soldatro.core.models.tordanex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.legacy.models.DataModel

@Keep
class TordaNexShoppingCartModel(
    @param:JsonProperty("orderID") val orderId: Int?,
    @param:JsonProperty("numAds") val adsNumber: Int?,
    @param:JsonProperty("basketTotalPrice") val totalPrice: Float?,
    @param:JsonProperty("state") val state: String?,
    @param:JsonProperty("validPaymentMethods") val paymentMethods: List<String>?,
    @param:JsonProperty("details") val details: List<ShoppingCartDetails>?,
    @param:JsonProperty("availableCredits") val availableCredits: Float?
) : DataModel {
    /**
     * Returns true when any of the six core fields is missing. availableCredits is not checked, so
     * a cart missing only its credits still counts as present, while one with everything except
     * details counts as null.
     */
    fun shoppingCartIsNull(): Boolean {
        return orderId == null
               || adsNumber == null
               || totalPrice == null
               || state == null
               || paymentMethods == null
               || details == null
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (orderId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(orderId)
        }

        if (adsNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(adsNumber)
        }

        if (totalPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(totalPrice)
        }

        out.writeString(state)
        out.writeStringList(paymentMethods)

        if (details == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size is written before the entries so the reader can size the list and loop that
            // many times over ShoppingCartDetails.CREATOR.
            out.writeInt(details.size)
            details.forEach { it.writeToParcel(out, flags) }
        }

        if (availableCredits == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(availableCredits)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TordaNexShoppingCartModel> = object : Parcelable.Creator<TordaNexShoppingCartModel> {
            override fun createFromParcel(parcel: Parcel): TordaNexShoppingCartModel {
                val orderId = if (parcel.readInt() == 0) null else parcel.readInt()
                val adsNumber = if (parcel.readInt() == 0) null else parcel.readInt()
                val totalPrice = if (parcel.readInt() == 0) null else parcel.readFloat()
                val state = parcel.readString()
                val paymentMethods = parcel.createStringArrayList()
                val details = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<ShoppingCartDetails>(size).apply {
                        for (i in 0 until size) {
                            add(ShoppingCartDetails.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                // Credits are read last because they are written last, after the details entries.
                val credits = if (parcel.readInt() == 0) null else parcel.readFloat()

                return TordaNexShoppingCartModel(orderId, adsNumber, totalPrice, state, paymentMethods, details, credits)
            }

            override fun newArray(size: Int) = arrayOfNulls<TordaNexShoppingCartModel>(size)
        }
    }
}
