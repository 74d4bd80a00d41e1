/*
 * Defines the actions of the account notifications screen as a sealed Parcelable hierarchy, so any
 * action can be saved into an Android Parcel and restored. Every subclass pairs a writeToParcel
 * with a CREATOR whose createFromParcel reads back the same values in the same order.
 * Data-carrying actions serialize their payload, while the singleton actions write one placeholder
 * int and restore to the same object.
 */
package pt.soldatro.soldatro.account.accountv2.notifications

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.core.models.UserNotificationType

sealed class AccountNotificationsAction : Parcelable {
    class DataLoaded(notifications: List<UserNotificationType>) : AccountNotificationsAction() {
        val notifications: List<UserNotificationType> = notifications

        override fun describeContents(): Int {
            return 0
        }

        // Each notification type is written by its enum name, preceded by the count
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(notifications.size)
            for (notification in notifications) {
                out.writeString(notification.name)
            }
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that the Android
         * Parcelable mechanism looks up.
         */
        companion object CREATOR : Parcelable.Creator<DataLoaded> {
            override fun createFromParcel(parcel: Parcel): DataLoaded {
                val size = parcel.readInt()
                // The count written first tells the loop how many strings to read. For example, a
                // list of two types is stored as 2 followed by two names, so the loop runs twice.
                val list = ArrayList<UserNotificationType>(size)
                var i = 0
                while (i != size) {
                    // valueOf throws if a stored name is no longer an enum constant, so renaming
                    // or removing a UserNotificationType constant breaks restoring parcels written
                    // earlier.
                    list.add(UserNotificationType.valueOf(parcel.readString()!!))
                    i++
                }
                // The result is a new list instance rebuilt from the names, in the order they were
                // written.
                return DataLoaded(list)
            }

            override fun newArray(size: Int): Array<DataLoaded?> {
                return arrayOfNulls(size)
            }
        }
    }

    class APIValidationFailed(private val message: String?) : AccountNotificationsAction() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The message may be null, and writeString and readString carry null through the round
            // trip.
            parcel.writeString(message)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<APIValidationFailed> {
            override fun createFromParcel(parcel: Parcel): APIValidationFailed {
                return APIValidationFailed(parcel.readString())
            }

            override fun newArray(size: Int): Array<APIValidationFailed?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Failed(private val error: Error) : AccountNotificationsAction() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Error is a Throwable and therefore Serializable, so it is written with Java
            // serialization rather than field by field.
            parcel.writeSerializable(error)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel): Failed {
                return Failed(parcel.readSerializable() as Error)
            }

            override fun newArray(size: Int): Array<Failed?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Success : AccountNotificationsAction() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The placeholder int is read back and discarded in createFromParcel so both sides
            // consume the same number of bytes.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel): Success {
                parcel.readInt()
                // The singleton itself is returned, so identity checks against Success still hold
                // after restoring.
                return Success
            }

            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }
    }

    object Loading : AccountNotificationsAction() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                parcel.readInt()
                // As with Success, the restored value is the existing Loading singleton rather
                // than a copy.
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> = arrayOfNulls(size)
        }
    }
}
