/*
 * Wraps an ad type's ID and description as a parcelable list item, with typeID serving as itemId
 * and description as itemTitle.
 */
package pt.soldatro.parametersshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.global.core.models.ProListItemType

@Parcelize
class AdTypeUIModel(
	val typeID: String,
	val description: String
) : ProListItemType, Parcelable {
	override val itemId: String
		get() = typeID

	override val itemTitle: String?
		get() = description

	override fun isSameItem(item: ProListItemType): Boolean {
		// This matches any ProListItemType, not only this class, by itemId and itemTitle; equals
		// requires another AdTypeUIModel.
		return itemId == item.itemId && itemTitle == item.itemTitle
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is AdTypeUIModel) return false
		if (typeID != other.typeID) return false
		if (description != other.description) return false
		return true
	}

	override fun hashCode(): Int {
		var result = typeID.hashCode()
		result = 31 * result + description.hashCode()
		return result
	}

	override fun toString(): String {
		return "AdTypeUIModel(typeID=$typeID, description=$description)"
	}
}
