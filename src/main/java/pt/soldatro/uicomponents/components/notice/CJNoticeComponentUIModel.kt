/*
 * Holds the content of a notice and serialises it through Parcelable. writeToParcel and
 * createFromParcel must use the same field order: the icon presence flag, the optional icon id,
 * the title, the description, and then the nested button model. The button model is written into
 * the same parcel and read back through its own CREATOR, so an order change on one side needs the
 * same change on the other.
 */
package pt.soldatro.uicomponents.components.notice

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponentUIModel

class CJNoticeComponentUIModel(
        val iconResId: Int?,
        val title: String,
        val description: String,
        val ctaUIModel: CJRoundedButtonComponentUIModel
) : Parcelable {
    companion object {
        /**
         * The single-argument view constructor uses this default: no icon, empty texts and the
         * button model's own default.
         */
        fun createDefault(): CJNoticeComponentUIModel = CJNoticeComponentUIModel(iconResId = null, title = "", description = "", ctaUIModel = CJRoundedButtonComponentUIModel.createDefault())

        @JvmField
        val CREATOR: Parcelable.Creator<CJNoticeComponentUIModel> = object : Parcelable.Creator<CJNoticeComponentUIModel> {
            override fun newArray(size: Int): Array<CJNoticeComponentUIModel?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): CJNoticeComponentUIModel = CJNoticeComponentUIModel(
                    iconResId = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    title = parcel.readString()!!,
                    description = parcel.readString()!!,
                    ctaUIModel = CJRoundedButtonComponentUIModel.CREATOR.createFromParcel(parcel)
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag precedes the optional icon resource
        if (iconResId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iconResId)
        }
        parcel.writeString(title)
        parcel.writeString(description)
        // The nested model goes straight into this parcel rather than as a separate parcelable
        // entry, which is why createFromParcel reads it with the button's CREATOR.
        ctaUIModel.writeToParcel(parcel, flags)
    }
}
