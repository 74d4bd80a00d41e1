/*
 * Names the account request to perform; Jackson turns it into JSON, and the Parcelable members
 * copy it through a Parcel as a single nullable string.
 */
package pt.soldatro.core.backend.services.account.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.legacy.models.DataModel

/**
 * Request body holding the account request asked for ("delete", "takeout", "phone_verification"), as the "request_type" JSON field.
 */
@Keep
class AccountRequestRequestApiDTO(
    @JsonProperty("request_type")
    val requestType: String?,
) : DataModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // The parcel holds only this string, and createFromParcel reads it back with readString,
        // so a null request type stays null.
        out.writeString(requestType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountRequestRequestApiDTO> =
            object : Parcelable.Creator<AccountRequestRequestApiDTO> {
                override fun createFromParcel(parcel: Parcel): AccountRequestRequestApiDTO =
                    AccountRequestRequestApiDTO(parcel.readString())

                // newArray only sizes an array of nulls for the platform to fill.
                override fun newArray(size: Int): Array<AccountRequestRequestApiDTO?> = arrayOfNulls(size)
            }
    }
}
