/*
 * Models payment screen states as a sealed set of Parcelable classes: a result holding an optional
 * shopping cart, a result holding purchased coins, a loading singleton and a failure with an
 * optional message. Each class writes its one field and its CREATOR reads it back in the same
 * order. Loading has a private constructor and a shared instance that the creator returns after
 * consuming a placeholder int, so reference comparison works after restoring.
 */
package pt.soldatro.soldatro.tordanex.payment

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.core.models.ModelBuyCoins
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartModel

sealed class PaymentState : Parcelable {

    class Success(val shoppingCart: TordaNexShoppingCartModel?) : PaymentState() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(shoppingCart, flags)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<Success> {
                override fun createFromParcel(parcel: Parcel): Success {
                    // There is no non-null assertion here, so a null cart is written and read back
                    // as null.
                    return Success(parcel.readParcelable(Success::class.java.classLoader))
                }

                override fun newArray(size: Int): Array<Success?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class CoinsSuccess(val coins: ModelBuyCoins) : PaymentState() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(coins, flags)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<CoinsSuccess> {
                override fun createFromParcel(parcel: Parcel): CoinsSuccess {
                    // Coins are non-null when written, so a null read throws, unlike the cart in
                    // Success.
                    return CoinsSuccess(parcel.readParcelable(CoinsSuccess::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<CoinsSuccess?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class Loading private constructor() : PaymentState() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // A placeholder int is written so the creator has a value to consume.
            out.writeInt(1)
        }

        companion object {
            @JvmField
            val instance = Loading()

            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<Loading> {
                override fun createFromParcel(parcel: Parcel): Loading {
                    // Reads the placeholder and returns the shared instance instead of a new
                    // object.
                    parcel.readInt()
                    return instance
                }

                override fun newArray(size: Int): Array<Loading?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class Failed(private val message: String?) : PaymentState() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // A null message is written and read back as null by readString.
            out.writeString(message)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<Failed> {
                override fun createFromParcel(parcel: Parcel): Failed {
                    return Failed(parcel.readString())
                }

                override fun newArray(size: Int): Array<Failed?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
