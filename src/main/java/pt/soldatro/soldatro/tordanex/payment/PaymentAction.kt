/*
 * Models one-off payment events as a sealed set of Parcelable classes: an error, a successful
 * checkout, a loading signal and a receipt info change. Each class writes its single payload in
 * writeToParcel, and its CREATOR reads it back in the same order. ShowLoading has a private
 * constructor and a shared instance; its creator consumes a placeholder int and returns that
 * instance, so reference comparison still holds after a round trip.
 */
package pt.soldatro.soldatro.tordanex.payment

import android.os.Parcel
import android.os.Parcelable
import com.android.volley.VolleyError
import pt.soldatro.core.models.ReceiptInfo
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel

sealed class PaymentAction : Parcelable {

    class Error(val error: VolleyError?) : PaymentAction() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // A null error is written and comes back as null. A server response cannot be
            // serialized, so an error holding one is written as a plain copy without it.
            val response = error?.networkResponse
            out.writeSerializable(
                if (error != null && response != null) {
                    // The copy keeps message, cause and stack trace, but it is always a plain
                    // VolleyError, so a subclass type is not preserved.
                    VolleyError(error.message, error.cause).also { it.stackTrace = error.stackTrace }
                } else {
                    error
                }
            )
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<Error> {
                override fun createFromParcel(parcel: Parcel): Error {
                    // The nullable cast lets a written null come back as an Error with a null
                    // error.
                    return Error(parcel.readSerializable() as VolleyError?)
                }

                override fun newArray(size: Int): Array<Error?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class PaymentSuccess(val checkout: TordaNexCheckoutApiModel) : PaymentAction() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(checkout, flags)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<PaymentSuccess> {
                override fun createFromParcel(parcel: Parcel): PaymentSuccess {
                    // The checkout is non-null when written, so a null read here throws.
                    return PaymentSuccess(parcel.readParcelable(PaymentSuccess::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<PaymentSuccess?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class ShowLoading private constructor() : PaymentAction() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // A placeholder int is written so the creator has a value to read back.
            out.writeInt(1)
        }

        companion object {
            @JvmField
            val instance = ShowLoading()

            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<ShowLoading> {
                override fun createFromParcel(parcel: Parcel): ShowLoading {
                    // Consumes the placeholder, then returns the shared instance instead of a new
                    // object.
                    parcel.readInt()
                    return instance
                }

                override fun newArray(size: Int): Array<ShowLoading?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class ReceiptInfoChanged(private val receiptInfo: ReceiptInfo) : PaymentAction() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The receipt info is private and is used only for parcelling.
            out.writeParcelable(receiptInfo, flags)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<ReceiptInfoChanged> {
                override fun createFromParcel(parcel: Parcel): ReceiptInfoChanged {
                    return ReceiptInfoChanged(parcel.readParcelable(ReceiptInfoChanged::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<ReceiptInfoChanged?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
