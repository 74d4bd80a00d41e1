/*
 * Parcelable holder for the type, text and icon that CJAnimatedButtonComponent.bind applies. The
 * parcel holds the type name, the text, then a presence flag followed by the icon only when it is
 * set. The Creator reads fields in that same order, so writeToParcel and createFromParcel must
 * change together. The type name must match a ButtonType constant for valueOf to succeed.
 */
package pt.soldatro.uicomponents.components.animatedbutton

import android.os.Parcel
import android.os.Parcelable
import button.ButtonType

/**
 * View-model for CJAnimatedButtonComponent.
 *
 * Mapped from XML attributes via AnimatedButtonState.
 */
class CJAnimatedButtonComponentUIModel(
    val type: ButtonType,
    val text: String?,
    val icon: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(text)
        // A presence flag precedes the icon value.
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(icon)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CJAnimatedButtonComponentUIModel> = Creator()

        fun createDefault() = CJAnimatedButtonComponentUIModel(
            type = ButtonType.Primary,
            text = null,
            icon = null
        )
    }

    class Creator: Parcelable.Creator<CJAnimatedButtonComponentUIModel> {
        override fun createFromParcel(parcel: Parcel): CJAnimatedButtonComponentUIModel {
            return CJAnimatedButtonComponentUIModel(
                type = ButtonType.valueOf(parcel.readString()!!),
                text = parcel.readString(),
                icon = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CJAnimatedButtonComponentUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
