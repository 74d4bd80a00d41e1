/*
 * Receives the status string returned when an activation email is resent and turns it into a
 * RegistrationResponse for callers in this module. Parceling writes and reads that one status
 * string. The Parcelable part does not touch the mapping step.
 */
package pt.soldatro.core.backend.services.auth.api

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel
import ads.model.RegistrationResponse
import ads.model.RegistrationStatus

class ResendActivationEmailResponseApiDTO(
  @JsonProperty("status")
  val status: String,
) : DataModel, Parcelable {

  constructor() : this("")

  /**
   * Passes the raw status to RegistrationStatus.fromCode on every call and wraps the result.
   * Because the function is internal, it can only be called from within this module.
   */
  internal fun toActivationStatus() = RegistrationResponse(RegistrationStatus.fromCode(status))

  override fun describeContents(): Int = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(status)
  }

  class ParcelCreator : Parcelable.Creator<ResendActivationEmailResponseApiDTO> {

    override fun createFromParcel(parcel: Parcel) = ResendActivationEmailResponseApiDTO(
      status = parcel.readString()!!,
    )

    override fun newArray(size: Int): Array<ResendActivationEmailResponseApiDTO?> = arrayOfNulls(size)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<ResendActivationEmailResponseApiDTO> = ParcelCreator()
  }
}
