/*
 * Models a two-state on/off selection that carries an optional integer through every change of
 * state, with each state parcelable on its own. toggle swaps between the two subclasses while
 * keeping the value. Each subclass writes a presence flag, followed by the value when there is
 * one.
 */
package pt.soldatro.core.models.tordanex

import android.os.Parcel
import android.os.Parcelable

/**
 * Selection state of a buy option, carrying an optional value.
 */
sealed class BuyOptionSelection(val value: Int?) : Parcelable {

    /**
     * Returns the opposite selection state with the same value.
     */
    fun toggle() = when (this) {
        is Selected -> {
            // Builds a new object rather than changing this one; for example Selected(3).toggle()
            // gives NotSelected(3), and toggling that again gives a new Selected(3).
            NotSelected(value)
        }
        is NotSelected -> {
            Selected(value)
        }
    }

    /**
     * State of an option that is not selected.
     */
    class NotSelected(val notSelectedValue: Int? = null) :
        BuyOptionSelection(notSelectedValue) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotSelected> = NotSelectedCreator()
        }

        /**
         * Writes 1 and then the value, or just 0 when the value is null; no state tag is written,
         * so NotSelected.CREATOR must be used to read it back.
         */
        override fun writeToParcel(parcel: Parcel, symbolFlags: Int) =
            if (notSelectedValue != null) {
                parcel.writeInt(1)
                parcel.writeInt(notSelectedValue)
            } else {
                parcel.writeInt(0)
            }

        override fun describeContents(): Int = 0
        class NotSelectedCreator : Parcelable.Creator<NotSelected> {
            override fun createFromParcel(parcel: Parcel): NotSelected =
                NotSelected(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                )

            override fun newArray(size: Int): Array<NotSelected?> = arrayOfNulls(size)
        }
    }// end class NotSelected

    /**
     * State of an option that is selected.
     */
    class Selected(val selectedValue: Int? = null) : BuyOptionSelection(selectedValue) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Selected> = SelectedCreator()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) =
            if (selectedValue != null) {
                parcel.writeInt(1)
                parcel.writeInt(selectedValue)
            } else {
                parcel.writeInt(0)
            }

        override fun describeContents(): Int = 0
        class SelectedCreator : Parcelable.Creator<Selected> {
            /**
             * Reads the flag first and only then the value, matching writeToParcel; a flag of 0
             * leaves the value null and reads nothing more.
             */
            override fun createFromParcel(parcel: Parcel): Selected = Selected(
                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                }
            )

            override fun newArray(size: Int): Array<Selected?> =
                arrayOfNulls(size)
        }
    }
}
