/*
 * Parcelable value object holding a button's type, text and optional icon resource id.
 * writeToParcel and ParcelCreator must read and write the fields in the same order: type, text,
 * icon flag, icon.
 */
package pt.soldatro.uicomponents.components.roundedbutton

import android.os.Parcel
import android.os.Parcelable
import app.ui.roundedbutton.ButtonType

class CJRoundedButtonComponentUIModel(
    val type: ButtonType,
    val text: String?,
    val icon: Int?
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // The enum is stored by name and restored with valueOf, which throws for a name the enum
    // lacks.
    out.writeString(type.name)
    out.writeString(text)
    // A 0/1 flag keeps null apart from any real id: icon 42 writes 1 then 42, and null writes only
    // 0.
    if (icon == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(icon)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CJRoundedButtonComponentUIModel> = ParcelCreator()

    fun createDefault() = CJRoundedButtonComponentUIModel(ButtonType.Primary, null, null)
  }

  class ParcelCreator: Parcelable.Creator<CJRoundedButtonComponentUIModel> {
    override fun createFromParcel(parcel: Parcel) =
      CJRoundedButtonComponentUIModel(
        ButtonType.valueOf(parcel.readString()!!),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
      )

    override fun newArray(size: Int) = arrayOfNulls<CJRoundedButtonComponentUIModel?>(size)
  }
}
