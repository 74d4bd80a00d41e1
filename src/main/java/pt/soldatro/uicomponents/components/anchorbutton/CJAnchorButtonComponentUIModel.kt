package pt.soldatro.uicomponents.components.anchorbutton

import android.os.Parcel
import android.os.Parcelable
import app.anchorbutton.ButtonType

/**
 * Parcelizable UI state for the anchor button component.
 * Consumed by the view in [CJAnchorButtonComponent.bind] to render text and style.
 */
class CJAnchorButtonComponentUIModel(
    val title: String?,
    val type: ButtonType,
    val isBold: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel: title, type name, then bold as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The type is stored by enum name, so valueOf throws on read if that name is no longer a
        // ButtonType constant.
        parcel.writeString(type.name)
        parcel.writeInt(if (isBold) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CJAnchorButtonComponentUIModel> = Creator()

        /** Default state used when no attrs are supplied in XML. */
        fun createDefault() = CJAnchorButtonComponentUIModel(
            title = null,
            type = ButtonType.Primary,
            isBold = false
        )
    }

    class Creator : Parcelable.Creator<CJAnchorButtonComponentUIModel> {
        /**
         * Named arguments are evaluated in source order, so their order here is the read order.
         */
        override fun createFromParcel(parcel: Parcel): CJAnchorButtonComponentUIModel {
            return CJAnchorButtonComponentUIModel(
                title = parcel.readString(),
                type = ButtonType.valueOf(parcel.readString()!!),
                isBold = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CJAnchorButtonComponentUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
