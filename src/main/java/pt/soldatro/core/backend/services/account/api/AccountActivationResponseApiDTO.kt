/*
 * Holds the account activation reply, a user id read from the JSON key "user_id" and a token, and
 * turns it into a successful login result. Null fields are left out when serialized to JSON. The
 * same two strings are also written to and read from a Parcel in a fixed order.
 */
package pt.soldatro.core.backend.services.account.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.AccountActivationDTO

import app.state2.LoginResult

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
class AccountActivationResponseApiDTO(
    @get:JsonProperty("user_id")
    val userId: String? = null,
    val token: String? = null,
) : AccountActivationDTO, Parcelable {
    /**
     * Both fields must be present: requireNotNull throws IllegalArgumentException if either userId
     * or token is null, so a partial reply fails here rather than producing a half-filled
     * LoginResult.
     */
    override fun toModel(): LoginResult {
        return LoginResult.Success(
            accountId = requireNotNull(userId),
            token = requireNotNull(token),
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // userId is written before token, and createFromParcel reads them back in that same order,
        // so the two methods must change together.
        out.writeString(userId)
        out.writeString(token)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountActivationResponseApiDTO> =
            AccountActivationResponseCreator()
    }

    class AccountActivationResponseCreator : Parcelable.Creator<AccountActivationResponseApiDTO> {
        override fun createFromParcel(parcel: Parcel): AccountActivationResponseApiDTO {
            return AccountActivationResponseApiDTO(
                userId = parcel.readString(),
                token = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<AccountActivationResponseApiDTO?> {
            return arrayOfNulls(size)

        }
    }
}
