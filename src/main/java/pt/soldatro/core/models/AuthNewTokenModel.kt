/*
 * Holds a single token string that Jackson fills from the JSON key currentToken, and that is
 * parcelled as one nullable string.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.legacy.models.DataModel

@Keep
class AuthNewTokenModel @JvmOverloads constructor(
    @JsonProperty("currentToken") var currentToken: String? = null
) : DataModel {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currentToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthNewTokenModel> = object :
            Parcelable.Creator<AuthNewTokenModel> {
            override fun createFromParcel(source: Parcel): AuthNewTokenModel {
                // A null token is written and read back as null, so a model without a token
                // round-trips unchanged.
                return AuthNewTokenModel(source.readString())
            }

            override fun newArray(size: Int): Array<AuthNewTokenModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
