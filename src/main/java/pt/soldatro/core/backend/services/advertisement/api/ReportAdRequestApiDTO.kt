/*
 * Carries an ad report as a JSON request body, with listId sent under the key list_id, and lets it
 * pass through an Android Parcel. The extension at the end builds it from ModelReportAdRequest,
 * field for field.
 */
package pt.soldatro.core.backend.services.advertisement.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.ReportAdRequestDTO
import pt.soldatro.core.models.ModelReportAdRequest

/**
 * Body of an ad report: the reported ad, the reason code and the user's message.
 */
@Keep
class ReportAdRequestApiDTO(
    @get:JsonProperty("list_id") val listId: String,
    val kind: String,
    val message: String
) : ReportAdRequestDTO {

    override fun describeContents(): Int = 0

    /**
     * The three strings are written in a fixed order that createFromParcel reads back in the same
     * order, so reordering either side silently swaps fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(listId)
        out.writeString(kind)
        out.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReportAdRequestApiDTO> {
            // The !! asserts that each string was written non-null; a parcel holding a null string
            // throws NullPointerException here.
            override fun createFromParcel(parcel: Parcel) = ReportAdRequestApiDTO(
                listId = parcel.readString()!!,
                kind = parcel.readString()!!,
                message = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<ReportAdRequestApiDTO?> = arrayOfNulls(size)
        }
    }
}

fun ModelReportAdRequest.toReportAdRequestDTO(): ReportAdRequestDTO =
    ReportAdRequestApiDTO(
        listId = listId,
        kind = kind,
        message = message,
    )
