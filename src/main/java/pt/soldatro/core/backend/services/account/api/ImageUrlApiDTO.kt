/*
 * Holds a split image location, an image path and a server base, each under its own JSON key. The
 * two strings are parcelled in a fixed order, imageURL then serverURL, and
 * UpdateProfileImageResponseApiDTO relies on that same layout when it embeds this object.
 */
package pt.soldatro.core.backend.services.account.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.ImageUrlDTO

@Keep
class ImageUrlApiDTO(
    @get:JsonProperty("imageURL")
    val imageURL: String? = null,
    @get:JsonProperty("serverURL")
    val serverURL: String? = null,
) : ImageUrlDTO, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Changing this order also breaks UpdateProfileImageResponseApiDTO, which reads an
        // embedded instance through ImageUrlCreator directly.
        out.writeString(imageURL)
        out.writeString(serverURL)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageUrlApiDTO> =
            ImageUrlCreator()
    }

    class ImageUrlCreator : Parcelable.Creator<ImageUrlApiDTO> {
        override fun createFromParcel(parcel: Parcel): ImageUrlApiDTO =
            ImageUrlApiDTO(
                imageURL = parcel.readString(),
                serverURL = parcel.readString(),
            )

        override fun newArray(size: Int): Array<ImageUrlApiDTO?> {
            return arrayOfNulls(size)
        }
    }
}
