/*
 * Wraps a NewPasswordApiDTO under an account property for the password-change request and makes it
 * a Parcelable. Parceling hands the work to the nested DTO, so the parcel's layout is whatever
 * NewPasswordApiDTO writes.
 */
package pt.soldatro.core.backend.services.auth.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pt.soldatro.legacy.models.DataModel

@Keep
class ChangeAccountPasswordApiDTO(
  val account: NewPasswordApiDTO,
) : DataModel, Parcelable {

  /**
   * The no-argument constructor builds a nested DTO whose password is an empty string.
   */
  constructor() : this(NewPasswordApiDTO(""))

  override fun describeContents(): Int = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    // Writes the nested fields straight into this parcel with no marker, so createFromParcel must
    // read them back through NewPasswordApiDTO.CREATOR.
    account.writeToParcel(out, flags)
  }

  class ParcelCreator : Parcelable.Creator<ChangeAccountPasswordApiDTO> {

    override fun createFromParcel(parcel: Parcel) = ChangeAccountPasswordApiDTO(
      account = NewPasswordApiDTO.CREATOR.createFromParcel(parcel),
    )

    override fun newArray(size: Int): Array<ChangeAccountPasswordApiDTO?> = arrayOfNulls(size)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<ChangeAccountPasswordApiDTO> = ParcelCreator()
  }
}
