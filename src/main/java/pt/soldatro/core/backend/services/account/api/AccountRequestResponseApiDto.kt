/*
 * Holds a reply that carries only an optional phone string. It parcels that single string, and its
 * two mapping methods give fixed success results without reading the phone. Null fields are left
 * out when serialized to JSON.
 */
package pt.soldatro.core.backend.services.account.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonInclude

import pt.soldatro.legacy.models.DataModel

import app.state2.AdActionResult
import app.state2.DeleteResult

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
class AccountRequestResponseApiDto(
    val phone: String? = null,
) : DataModel, Parcelable {
    /**
     * Returns AdActionResult.Success unconditionally; the phone value plays no part in the result.
     */
    fun toModelAccountDelete(): AdActionResult {
        return AdActionResult.Success
    }

    /**
     * Returns DeleteResult.Success unconditionally, whatever phone holds.
     */
    fun toModelAccountDownloadData(): DeleteResult {
        return DeleteResult.Success
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // phone is the only parcelled value; createFromParcel reads exactly one string back.
        out.writeString(phone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountRequestResponseApiDto> =
            AccountRequestResponseCreator()
    }

    class AccountRequestResponseCreator : Parcelable.Creator<AccountRequestResponseApiDto> {
        override fun createFromParcel(parcel: Parcel): AccountRequestResponseApiDto =
            AccountRequestResponseApiDto(
                phone = parcel.readString(),
            )

        override fun newArray(size: Int): Array<AccountRequestResponseApiDto?> {
            return arrayOfNulls(size)
        }
    }
}
