/*
 * Holds a named place with its address and map coordinates, and flattens it into a Parcel so it
 * can travel between Android components. LocationCreator rebuilds it by reading the same three
 * values back in the same order.
 */
package com.fenlelia.messaging.core.location.ui.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

class Location(
    val name: String,
    val address: String,
    val latLng: LatLng,
) : Parcelable {

    /**
     * Two locations are equal only when name, address and latLng all match, and hashCode combines
     * the same three fields, so equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Location) return false

        if (name != other.name) return false
        if (address != other.address) return false
        if (latLng != other.latLng) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + latLng.hashCode()
        return result
    }

    override fun toString(): String {
        return "Location(name=$name, address=$address, latLng=$latLng)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads name, address, then latLng, so any change to the order here must be
     * made there too.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(name)
            writeString(address)
            writeParcelable(latLng, flags)
        }
    }

    class LocationCreator : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<LatLng>(Location::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = LocationCreator()
    }
}
