/*
 * Defines the actions a form screen can receive, each one Parcelable so it can be written to a
 * Parcel and rebuilt later. Each subclass writes its fields in a fixed order in writeToParcel, and
 * its Creator reads them back in that same order. The Android Parcelable mechanism looks up the
 * CREATOR field that each subclass exposes through @JvmField.
 */
package pt.soldatro.soldatro.solranor.v2

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.core.models.calendar.ModelAdCalendar
import pt.soldatro.core.models.calendar.ModelCalendarUserSelection

sealed class SolraNorAction : Parcelable {

    class ChangeTitle(val title: String) : SolraNorAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
        }

        class ChangeTitleCreator : Parcelable.Creator<ChangeTitle> {
            override fun createFromParcel(parcel: Parcel): ChangeTitle {
                // The !! cannot fail for parcels this class wrote, because title is non-null and
                // writeString always stored a value.
                return ChangeTitle(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ChangeTitle?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChangeTitle> = ChangeTitleCreator()
        }
    }

    object ClearForm : SolraNorAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes one int that the creator reads and throws away, so the write and the read
            // stay in step.
            out.writeInt(1)
        }

        class ClearFormCreator : Parcelable.Creator<ClearForm> {
            override fun createFromParcel(parcel: Parcel): ClearForm {
                // discard
                parcel.readInt()
                // Returns the single object instance, so identity checks against ClearForm still
                // hold after unparceling.
                return ClearForm
            }

            override fun newArray(size: Int): Array<ClearForm?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ClearForm> = ClearFormCreator()
    }

    class OpenCalendar(val calendar: ModelAdCalendar, val userSelection: ModelCalendarUserSelection?, val index: Int) :
        SolraNorAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The order calendar, userSelection, index must match the three reads in
            // createFromParcel.
            out.writeParcelable(calendar, flags)
            out.writeParcelable(userSelection, flags)
            out.writeInt(index)
        }

        class OpenCalendarCreator : Parcelable.Creator<OpenCalendar> {
            override fun createFromParcel(parcel: Parcel): OpenCalendar {
                // The class loader of OpenCalendar loads the stored Parcelable types. The calendar
                // is asserted non-null, while a null userSelection comes back as null.
                return OpenCalendar(
                    parcel.readParcelable(OpenCalendar::class.java.classLoader)!!,
                    parcel.readParcelable(OpenCalendar::class.java.classLoader),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<OpenCalendar?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OpenCalendar> = OpenCalendarCreator()
        }
    }

    class UpdatePhone(val phoneNumber: String) : SolraNorAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(phoneNumber)
        }

        class UpdatePhoneCreator : Parcelable.Creator<UpdatePhone> {
            override fun createFromParcel(parcel: Parcel): UpdatePhone {
                return UpdatePhone(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UpdatePhone?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UpdatePhone> = UpdatePhoneCreator()
        }
    }
}
