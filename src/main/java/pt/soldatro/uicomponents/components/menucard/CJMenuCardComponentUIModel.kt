/*
 * Holds the text and image resource id a menu card shows, and makes them Parcelable by hand.
 * writeToParcel writes title, description, then the id, and Creator reads them back in that same
 * order, so the two must always change together.
 */
package pt.soldatro.uicomponents.components.menucard

import android.os.Parcel
import android.os.Parcelable

class CJMenuCardComponentUIModel(
	val title: String,
	val description: String,
	val imageResId: Int
) : Parcelable {

	companion object {
		fun createEmpty(): CJMenuCardComponentUIModel {
			return CJMenuCardComponentUIModel(
				title = "",
				description = "",
				imageResId = -1
			)
		}

		@JvmField
		val CREATOR: Parcelable.Creator<CJMenuCardComponentUIModel> = Creator()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(title)
		writeString(description)
		writeInt(imageResId)
	}

	class Creator: Parcelable.Creator<CJMenuCardComponentUIModel> {

		override fun createFromParcel(source: Parcel): CJMenuCardComponentUIModel {
			return CJMenuCardComponentUIModel(
				title = source.readString()!!,
				description = source.readString()!!,
				imageResId = source.readInt()
			)
		}

		override fun newArray(size: Int): Array<CJMenuCardComponentUIModel?> {
			return arrayOfNulls(size)
		}
	}
}
