/*
 * Holds the backend's report_ad string from a JSON response and lets it travel as an Android
 * Parcelable. writeToParcel writes that one string, and ParcelCreator reads it back, so both must
 * keep the same field order.
 */
package pt.soldatro.core.backend.services.advertisement.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel

@Keep
class ReportAdResponseApiDTO(
  @JsonProperty("report_ad")
  val reportAd: String,
) : DataModel, Parcelable {

  override fun describeContents(): Int = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(reportAd)
  }

  class ParcelCreator : Parcelable.Creator<ReportAdResponseApiDTO> {

    override fun createFromParcel(parcel: Parcel) = ReportAdResponseApiDTO(
      reportAd = parcel.readString()!!,
    )

    override fun newArray(size: Int): Array<ReportAdResponseApiDTO?> = arrayOfNulls(size)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<ReportAdResponseApiDTO> = ParcelCreator()
  }
}
