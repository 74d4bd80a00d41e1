/*
 * Carries the e-mail activation code in two forms: Jackson maps it to JSON, and the Parcelable
 * members copy it into and out of a Parcel as one nullable string.
 */
package pt.soldatro.core.backend.services.account.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.legacy.models.DataModel

/**
 * Request body holding the activation code sent by e-mail, as the "code" JSON field.
 */
@Keep
class AccountActivationRequestApiDTO(
    @JsonProperty("code")
    val code: String?,
) : DataModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // writeString accepts null, so a missing code comes back as null from readString in
        // CREATOR.
        out.writeString(code)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountActivationRequestApiDTO> =
            object : Parcelable.Creator<AccountActivationRequestApiDTO> {
                override fun createFromParcel(parcel: Parcel): AccountActivationRequestApiDTO =
                    AccountActivationRequestApiDTO(parcel.readString())

                override fun newArray(size: Int): Array<AccountActivationRequestApiDTO?> = arrayOfNulls(size)
            }
    }
}
