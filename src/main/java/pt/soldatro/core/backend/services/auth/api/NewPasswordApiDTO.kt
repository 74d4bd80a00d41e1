/*
 * Carries a password string under the JSON key password, fulfils the NewPasswordDTO contract, and
 * parcels as a single string. ParcelCreator reads that string back in the same position.
 */
package pt.soldatro.core.backend.services.auth.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.dtos.NewPasswordDTO

@Keep
class NewPasswordApiDTO(
  @JsonProperty("password")
  override val password: String,
) : NewPasswordDTO, Parcelable {

  constructor() : this("")

  override fun describeContents(): Int = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    // This is the only value written, so the parcel holds exactly one string.
    out.writeString(password)
  }

  class ParcelCreator : Parcelable.Creator<NewPasswordApiDTO> {

    override fun createFromParcel(parcel: Parcel) = NewPasswordApiDTO(
      password = parcel.readString()!!,
    )

    override fun newArray(size: Int): Array<NewPasswordApiDTO?> = arrayOfNulls(size)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<NewPasswordApiDTO> = ParcelCreator()
  }
}
