/*
 * Carries the display data for one listing cell and writes it to and reads it from a Parcel.
 * writeToParcel and CREATOR.createFromParcel must use the same field order, with booleans stored
 * as the ints 1 and 0. Adding or moving a field needs the same change on both sides, or later
 * values are read into the wrong fields. empty() gives the blank model the cell binds in its
 * constructors.
 */
package pt.soldatro.uicomponents.components.rennofen

import android.os.Parcel
import android.os.Parcelable

class CJRennoFenCellComponentUIModel(
    val title: String?,
    val subtitle: String?,
    val location: String?,
    val date: String?,
    val featured: Boolean,
    val subtitleVisible: Boolean,
    val badgeVisible: Boolean,
    val price: String?,
    val priceVisible: Boolean,
    val imageUrl: String?,
    val fallbackImageUrl: String?,
    val showBadge: Boolean = true,
    val liked: Boolean,
    val adId: String?,
    val adPublicId: String?
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CJRennoFenCellComponentUIModel> = object : Parcelable.Creator<CJRennoFenCellComponentUIModel> {
            override fun newArray(size: Int): Array<CJRennoFenCellComponentUIModel?> {
                return arrayOfNulls(size)
            }

            // Reads values in exactly the order writeToParcel writes them; any nonzero int counts
            // as true.
            override fun createFromParcel(source: Parcel) = CJRennoFenCellComponentUIModel(
                title = source.readString(),
                subtitle = source.readString(),
                location = source.readString(),
                date = source.readString(),
                featured = source.readInt() != 0,
                subtitleVisible = source.readInt() != 0,
                badgeVisible = source.readInt() != 0,
                price = source.readString(),
                priceVisible = source.readInt() != 0,
                imageUrl = source.readString(),
                fallbackImageUrl = source.readString(),
                showBadge = source.readInt() != 0,
                liked = source.readInt() != 0,
                adId = source.readString(),
                adPublicId = source.readString()
            )
        }

        /**
         * Uses empty strings instead of nulls, so the cell takes its non-null branches and ends up
         * showing the placeholder image.
         */
        fun empty() = CJRennoFenCellComponentUIModel(
            title = "",
            subtitle = "",
            location = "",
            date = "",
            featured = false,
            subtitleVisible = false,
            badgeVisible = false,
            price = "",
            priceVisible = false,
            imageUrl = "",
            fallbackImageUrl = "",
            showBadge = false,
            liked = false,
            adId = "",
            adPublicId = ""
        )
    }

    override fun describeContents() = 0

    /**
     * flags is not consulted; the output depends only on the field values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(subtitle)
            writeString(location)
            writeString(date)
            writeInt(if (featured) 1 else 0)
            writeInt(if (subtitleVisible) 1 else 0)
            writeInt(if (badgeVisible) 1 else 0)
            writeString(price)
            writeInt(if (priceVisible) 1 else 0)
            writeString(imageUrl)
            writeString(fallbackImageUrl)
            writeInt(if (showBadge) 1 else 0)
            writeInt(if (liked) 1 else 0)
            writeString(adId)
            writeString(adPublicId)
        }
    }
}
