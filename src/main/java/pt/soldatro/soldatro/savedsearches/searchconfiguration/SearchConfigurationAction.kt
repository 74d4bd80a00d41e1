/*
 * Defines four stateless outcomes for the search configuration screen, each a singleton that
 * implements Parcelable by hand. Writing an outcome puts a single int into the parcel. Reading
 * consumes that int and hands back the same object, so equality checks and `when` branches still
 * match after the state is restored.
 */
package pt.soldatro.soldatro.savedsearches.searchconfiguration

import android.os.Parcel
import android.os.Parcelable

/**
 * One-off events emitted by the search configuration screen.
 */
sealed class SearchConfigurationAction : Parcelable {

    object EmptyTitle : SearchConfigurationAction() {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyTitle> = object : Parcelable.Creator<EmptyTitle> {
            override fun createFromParcel(inParcel: Parcel): EmptyTitle {
                // The int is read only to step past the one writeToParcel wrote, so the parcel
                // position stays aligned; its value is not checked.
                inParcel.readInt()
                return EmptyTitle
            }
            override fun newArray(size: Int): Array<EmptyTitle?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes a single placeholder int, which is the only data this object puts in the
            // parcel and the one createFromParcel later skips.
            out.writeInt(1)
        }
    }

    /**
     * Parcels exactly like EmptyTitle: one int written, one int read and ignored, and the
     * singleton returned.
     */
    object ValueSame : SearchConfigurationAction() {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueSame> = object : Parcelable.Creator<ValueSame> {
            override fun createFromParcel(inParcel: Parcel): ValueSame {
                inParcel.readInt()
                return ValueSame
            }


            override fun newArray(size: Int): Array<ValueSame?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Same one-int parcel layout as EmptyTitle, returning the Success singleton on read.
     */
    object Success : SearchConfigurationAction() {
        @JvmField
        val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
            override fun createFromParcel(inParcel: Parcel): Success {
                inParcel.readInt()
                return Success
            }


            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Same one-int parcel layout as EmptyTitle, returning the Error singleton on read.
     */
    object Error : SearchConfigurationAction() {
        @JvmField
        val CREATOR: Parcelable.Creator<Error> = object : Parcelable.Creator<Error> {
            override fun createFromParcel(inParcel: Parcel): Error {
                inParcel.readInt()
                return Error
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }
}
