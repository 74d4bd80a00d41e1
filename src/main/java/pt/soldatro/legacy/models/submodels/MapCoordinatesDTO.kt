/*
 * Holds a longitude and latitude taken from the required JSON fields "lon" and "lat", and writes
 * them to and reads them from a Parcel by hand.
 */
package pt.soldatro.legacy.models.submodels

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel

class MapCoordinatesDTO(

  @JsonProperty("lon", required = true) val longitude: Double,
  @JsonProperty("lat", required = true) val latitude: Double
) : DataModel {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeDouble(this.longitude)
    parcel.writeDouble(this.latitude)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<MapCoordinatesDTO> {
    override fun createFromParcel(parcel: Parcel): MapCoordinatesDTO {
      // Reads longitude first and latitude second, matching the order in writeToParcel; changing
      // the order on only one side swaps the coordinates.
      return MapCoordinatesDTO(parcel.readDouble(), parcel.readDouble())
    }

    override fun newArray(size: Int): Array<MapCoordinatesDTO?> {
      return arrayOfNulls(size)
    }
  }
}
