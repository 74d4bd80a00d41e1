/*
 * Models the progress of sending an email as Loading, Success or Failed, each Parcelable so the
 * state can be saved and restored. Failed nests its SendEmailError through writeParcelable.
 * Loading and Success are singletons that write a placeholder int and resolve to their shared
 * instance when read.
 */
package pt.soldatro.soldatro.sendemail

import android.os.Parcel
import android.os.Parcelable

sealed class SendEmailState : Parcelable {
    class Failed(val error: SendEmailError) : SendEmailState() {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Failed> = FailedCreator()
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // writeParcelable records the error's concrete class ahead of its data, which lets
            // readParcelable choose the Fields, Generic or NotFound CREATOR.
            out.writeParcelable(error, flags)
        }

        class FailedCreator : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel): Failed {
                // This class's loader is passed so the SendEmailError subclasses can be resolved
                // while unparceling.
                val classLoader = Failed::class.java.classLoader
                return Failed(
                        parcel.readParcelable<SendEmailError>(classLoader)!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Failed?>(size)
        }
    }
    class Loading private constructor() : SendEmailState() {
        companion object {
            @JvmField val instance = Loading()
            @JvmField val CREATOR: Parcelable.Creator<Loading> = LoadingCreator()
        }
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class LoadingCreator : Parcelable.Creator<Loading> {
            override fun createFromParcel(source: Parcel): Loading {
                source.readInt()
                // Reading always yields the single Loading instance, so states can be compared by
                // identity.
                return instance
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls(size)
            }
        }
    }
    class Success private constructor() : SendEmailState() {
        companion object {
            @JvmField val instance = Success()
            @JvmField val CREATOR: Parcelable.Creator<Success> = SuccessCreator()
        }
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class SuccessCreator : Parcelable.Creator<Success> {
            override fun createFromParcel(source: Parcel): Success {
                source.readInt()
                // The placeholder written by writeToParcel is consumed here and discarded.
                return instance
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }
    }
}
