/*
 * Represents the two outcomes of a license plate lookup as parcelable actions: a success that
 * carries a request id, a timestamp and the lookup output, and a stateless error singleton. Each
 * variant writes its own fields in a fixed order, and its CREATOR reads them back in that same
 * order. No type tag is written, so whoever reads the parcel must pick the CREATOR that matches
 * the variant that was written.
 */
package pt.soldatro.adinsertionshared.viewmodel

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.adinsertionshared.models.ModelAutoLicenseOutput

sealed class AutoLicensePlateAction : Parcelable{

    class LicenseInfoSuccess(private val requestId: String, private val requestTimestamp: String, val output: ModelAutoLicenseOutput) : AutoLicensePlateAction(){
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(requestId)
            out.writeString(requestTimestamp)
            // The output model writes its fields inline right after the two strings, so the
            // CREATOR has to read the strings first and the model last.
            output.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LicenseInfoSuccess> = object : Parcelable.Creator<LicenseInfoSuccess>{
                // The non-null assertions throw if a null string is read, which only happens when
                // the parcel was not written by writeToParcel above.
                override fun createFromParcel(parcel: Parcel): LicenseInfoSuccess = LicenseInfoSuccess(parcel.readString()!!, parcel.readString()!!, ModelAutoLicenseOutput.CREATOR.createFromParcel(parcel))
                override fun newArray(size: Int): Array<LicenseInfoSuccess?> = arrayOfNulls(size)
            }
        }
    }

    object LicenseInfoError : AutoLicensePlateAction(){
        override fun describeContents(): Int = 0

        /**
         * A single placeholder int is written so the error still takes up space in the parcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) { out.writeInt(1) }

        @JvmField
        val CREATOR: Parcelable.Creator<LicenseInfoError> = object : Parcelable.Creator<LicenseInfoError>{
            override fun createFromParcel(parcel: Parcel): LicenseInfoError {
               // The placeholder is read and thrown away so that later reads from the same parcel
               // start at the right position.
               parcel.readInt()
               return LicenseInfoError }
            override fun newArray(size: Int): Array<LicenseInfoError?> = arrayOfNulls(size)
        }

    }

}
