/*
 * Holds one auto-fill answer, made of a request id, a timestamp and the decoded output, and
 * parcels it by hand. The two strings are written first, then the output's own fields inline. On
 * reading, the strings are read in the same order and ModelAutoLicenseOutput.CREATOR consumes the
 * rest.
 */
package pt.soldatro.adinsertionshared.models

import android.os.Parcel
import android.os.Parcelable

class ModelAutoLicenseFill(
    val requestID: String,
    val requestTimestamp: String,
    val output: ModelAutoLicenseOutput,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(requestID)
        writeString(requestTimestamp)
        // This is written without a class name, so the Creator must call ModelAutoLicenseOutput's
        // creator directly rather than readParcelable.
        output.writeToParcel(this, flags)
    }

    class Creator : Parcelable.Creator<ModelAutoLicenseFill> {
        override fun createFromParcel(parcel: Parcel): ModelAutoLicenseFill = parcel.run {
            // Both string reads use !!, so a parcel holding a null id or timestamp throws here.
            ModelAutoLicenseFill(
                requestID = parcel.readString()!!,
                requestTimestamp = parcel.readString()!!,
                output = ModelAutoLicenseOutput.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ModelAutoLicenseFill?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelAutoLicenseFill> = Creator()
    }
}
