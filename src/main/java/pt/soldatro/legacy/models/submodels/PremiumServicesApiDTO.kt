/*
 * Jackson-mapped premium service data that implements PremiumServicesDTO, exposes its four fields
 * through getters, converts to the PremiumServices model in toModel, and parcels itself by hand.
 * writeToParcel and createFromParcel must keep the same field order (lastOrder, service, expireAT,
 * firstOrder), because the constructor takes the values by position.
 */
package pt.soldatro.legacy.models.submodels

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
class PremiumServicesApiDTO(
  @JsonProperty("lastOrder") private val lastOrder: String?,
  @JsonProperty("service") private val service: String?,
  @JsonProperty("expireAT") private val expireAT: String?,
  @JsonProperty("firstOrder") private val firstOrder: String?
) : PremiumServicesDTO {

  /**
   * The no-argument constructor sets every field to an empty string rather than null.
   */
  constructor() : this("", "", "", "")

  override fun getExpireAT(): String? {
      return this.expireAT
  }

  override fun getFirstOrder(): String? {
      return this.firstOrder
  }

  override fun getLastOrder(): String? {
      return this.lastOrder
  }

  override fun getService(): String? {
      return this.service
  }

  override fun toModel(): PremiumServices {
      // The argument order follows the PremiumServices constructor: lastOrder, service, expireAT,
      // firstOrder.
      return PremiumServices(getLastOrder(), getService(), getExpireAT(), getFirstOrder())
  }

  override fun describeContents(): Int {
      return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(lastOrder)
      dest.writeString(service)
      dest.writeString(expireAT)
      dest.writeString(firstOrder)
  }

  companion object CREATOR : Parcelable.Creator<PremiumServicesApiDTO> {
      override fun createFromParcel(parcel: Parcel): PremiumServicesApiDTO {
          return PremiumServicesApiDTO(parcel.readString(), parcel.readString(), parcel.readString(),
              parcel.readString())
      }

      override fun newArray(size: Int): Array<PremiumServicesApiDTO?> {
          return arrayOfNulls(size)
      }
  }
}
