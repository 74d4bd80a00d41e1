/*
 * Receives the sign-up reply, whose JSON error object becomes an EventApiDTO, and turns its code
 * into an ActivationResponse. Parceling hands the work to EventApiDTO, so this class adds no
 * fields of its own to the parcel.
 */
package pt.soldatro.core.backend.services.auth.api

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.dtos.EventApiDTO
import pt.soldatro.legacy.models.DataModel
import ads.model.ActivationResponse
import ads.model.RegistrationStatus

class SignUpResponseApiDTO(
  @JsonProperty("error")
  val response: EventApiDTO,
) : DataModel, Parcelable {

  /**
   * The no-argument constructor builds an EventApiDTO from an empty string.
   */
  constructor() : this(EventApiDTO(""))

  /**
   * Passes the nested event's code through RegistrationStatus.fromCode and wraps the resulting
   * status in an ActivationResponse.
   */
  internal fun toEventResult() = ActivationResponse(RegistrationStatus.fromCode(response.code))

  override fun describeContents(): Int = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    // The nested fields are written inline, so createFromParcel must read them back with
    // EventApiDTO.CREATOR.
    response.writeToParcel(out, flags)
  }

  class ParcelCreator : Parcelable.Creator<SignUpResponseApiDTO> {

    override fun createFromParcel(parcel: Parcel) = SignUpResponseApiDTO(
      response = EventApiDTO.CREATOR.createFromParcel(parcel),
    )

    override fun newArray(size: Int): Array<SignUpResponseApiDTO?> = arrayOfNulls(size)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<SignUpResponseApiDTO> = ParcelCreator()
  }
}
