/*
 * Holds the reply to a profile image upload, an optional nested ImageUrlApiDTO read from the JSON
 * key "image". It turns that reply into an event that opens the full image address. When
 * parcelled, the nested object is written inline after a presence flag rather than as a separate
 * Parcelable.
 */
package pt.soldatro.core.backend.services.account.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.UpdateProfileImageResponseDTO

import app.state2.UiEvent

@Keep
class UpdateProfileImageResponseApiDTO(
    @get:JsonProperty("image")
    override val image: ImageUrlApiDTO? = null,
) : UpdateProfileImageResponseDTO, Parcelable {
    /**
     * The URL is serverURL followed directly by imageURL with no separator: serverURL "S/" and
     * imageURL "a.jpg" give "S/a.jpg". requireNotNull throws IllegalArgumentException if image is
     * null or if either part is null.
     */
    override fun toModel(): UiEvent {
        return UiEvent.OpenLink(
            url = "${requireNotNull(image?.serverURL)}${requireNotNull(image?.imageURL)}",
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // A leading 0 means no image; a 1 is followed by the image's two strings.
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The image is written inline with no class name, so the reader must rebuild it with
            // ImageUrlApiDTO.CREATOR, not readParcelable.
            image.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateProfileImageResponseApiDTO> =
            UpdateProfileImageResponseCreator()
    }

    class UpdateProfileImageResponseCreator : Parcelable.Creator<UpdateProfileImageResponseApiDTO> {
        override fun createFromParcel(parcel: Parcel): UpdateProfileImageResponseApiDTO =
            UpdateProfileImageResponseApiDTO(
                image =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The fields are read straight from the current Parcel position, right
                        // after the flag, mirroring the inline write.
                        ImageUrlApiDTO.CREATOR.createFromParcel(parcel)
                    },
            )

        override fun newArray(size: Int): Array<UpdateProfileImageResponseApiDTO?> {
            return arrayOfNulls(size)
        }
    }
}
