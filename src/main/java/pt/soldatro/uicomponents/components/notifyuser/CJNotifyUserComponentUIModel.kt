/*
 * Holds the content of the notify-user component and serialises it in a fixed order: title,
 * description, message, the nested button model, and then the dismissible flag as an int.
 * createFromParcel reads the fields back in that same order. The button model is written into the
 * same parcel by its writeToParcel and rebuilt by its CREATOR, so a field-order change must be
 * made on both sides.
 */
package pt.soldatro.uicomponents.components.notifyuser

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel

class CJNotifyUserComponentUIModel(
    val title: String,
    val description: String,
    val message: String,
    val button: CJButtonComponentUIModel,
    val dismissible: Boolean
) : Parcelable {
    companion object {
        /**
         * The no-attribute view constructor uses this default: empty texts, the button's default
         * model, and not dismissible, which selects the top-rounded background.
         */
        fun createDefault(): CJNotifyUserComponentUIModel =
            CJNotifyUserComponentUIModel(
                title = "",
                description = "",
                message = "",
                button = CJButtonComponentUIModel.defaultModel(),
                dismissible = false
            )

        @JvmField
        val CREATOR: Parcelable.Creator<CJNotifyUserComponentUIModel> = object
            : Parcelable.Creator<CJNotifyUserComponentUIModel> {
            override fun newArray(size: Int): Array<CJNotifyUserComponentUIModel?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): CJNotifyUserComponentUIModel = CJNotifyUserComponentUIModel(
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                message = parcel.readString()!!,
                button = CJButtonComponentUIModel.CREATOR.createFromParcel(parcel),
                dismissible = parcel.readInt() != 0
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(message)
        button.writeToParcel(parcel, flags)
        parcel.writeInt(if (dismissible) 1 else 0)
    }
}
