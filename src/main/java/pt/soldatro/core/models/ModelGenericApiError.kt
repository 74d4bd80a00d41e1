/*
 * Wraps a single ModelGenericApiInnerError under the JSON key "error" and makes it Parcelable by
 * handing all parcel reads and writes to that inner error.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel

/**
 * Contains information about the error
 */
@Keep
class ModelGenericApiError(
  /**
   * Required
   */
  @get:JsonProperty("error")
  val error: ModelGenericApiInnerError
) : DataModel {
  /**
   * The no-argument constructor fills error with an inner error built from an empty list and an
   * empty string.
   */
  constructor() : this(ModelGenericApiInnerError(emptyList(), ""))

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Writes only the inner error's fields, so the parcel layout is whatever
   * ModelGenericApiInnerError writes.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    error.writeToParcel(out, flags)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ModelGenericApiError> =
      object : Parcelable.Creator<ModelGenericApiError> {
        override fun createFromParcel(parcel: Parcel): ModelGenericApiError {
          // Reads the inner error with its own CREATOR, matching the delegation in writeToParcel.
          return ModelGenericApiError(ModelGenericApiInnerError.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ModelGenericApiError?> {
          return arrayOfNulls(size)
        }
      }
  }
}
