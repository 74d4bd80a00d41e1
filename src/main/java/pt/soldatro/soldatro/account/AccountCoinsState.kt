/*
 * Models the account coin balance as one of three Parcelable states: Loading, Success with a coin
 * text and a bonus flag, or Failed with an optional message. Each state writes its own layout and
 * has its own CREATOR. The sealed parent has none, so the states are meant to travel through
 * writeParcelable, which records the concrete class that readParcelable then uses to pick the
 * matching creator.
 */
package pt.soldatro.soldatro.account

import android.os.Parcel
import android.os.Parcelable

sealed class AccountCoinsState : Parcelable {
    object Loading : AccountCoinsState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            // This int is a marker only; the creator reads and discards it.
            out.writeInt(1)
        }

        class AccountCoinsLoadingCreator : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                parcel.readInt()
                // Gives back the singleton rather than a new instance.
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Loading> = AccountCoinsLoadingCreator()
    }

    /**
     * Keeps the coin count as display text, not as a number.
     */
    class Success(
        val coins: String,
        val withBonus: Boolean,
    ) : AccountCoinsState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            out.writeString(coins)
            // Stored as 1 or 0 and read back as true for any non-zero value.
            out.writeInt(if (withBonus) 1 else 0)
        }

        class AccountCoinsSuccessCreator : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel): Success =
                Success(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                )

            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = AccountCoinsSuccessCreator()
        }
    }

    /**
     * The message may be null; writeString and readString carry the null through unchanged.
     */
    class Failed(
        private val errorMessage: String?,
    ) : AccountCoinsState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            out.writeString(errorMessage)
        }

        class AccountCoinsFailedCreator : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel): Failed = Failed(parcel.readString())

            override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Failed> = AccountCoinsFailedCreator()
        }
    }
}
