/*
 * A Parcelable button description of type, text and icon resource, passed to
 * CJButtonComponent.bind; CREATOR reads the fields back in the same order writeToParcel writes
 * them.
 */
package pt.soldatro.uicomponents.components.button

import android.os.Parcel
import android.os.Parcelable
import app.ui.ButtonType

class CJButtonComponentUIModel(
    val type: ButtonType,
    val text: String?,
    val icon: Int?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is stored by enum name and restored with valueOf, so reading fails if the name
        // is missing or unknown.
        dest.writeString(type.name)
        dest.writeString(text)
        // A presence flag precedes the icon value
        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(icon)
        }
    }

    companion object {

        fun defaultModel(): CJButtonComponentUIModel {
            return CJButtonComponentUIModel(ButtonType.Primary, null, null)
        }

        /** The confirming button of a notice. */
        fun Ok() = CJButtonComponentUIModel(ButtonType.Primary, "OK", null)

        @JvmField
        val CREATOR = object : Parcelable.Creator<CJButtonComponentUIModel> {

            override fun createFromParcel(parcel: Parcel): CJButtonComponentUIModel {
                // The flag is read first: a null icon is written as 0 and comes back null, while
                // an icon id is written as 1 followed by the id, which the second readInt returns.
                return CJButtonComponentUIModel(
                    ButtonType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<CJButtonComponentUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
