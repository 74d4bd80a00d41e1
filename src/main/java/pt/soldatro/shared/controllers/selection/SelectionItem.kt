/*
 * A Parcelable list row with a code and a display title, whose identity comes only from the code:
 * equals, hashCode, itemId and isSameItem all ignore the title, so two items with the same code
 * but different titles count as the same item.
 */
package pt.soldatro.shared.controllers.selection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.global.core.models.ProListItemType

@Parcelize
class SelectionItem(
    private val code: String,
    private val title: String
) : ProListItemType, Parcelable {

    override fun isSameItem(item: ProListItemType): Boolean {
        // This compares against itemId, so it can match any ProListItemType, not just another
        // SelectionItem.
        return code == item.itemId
    }

    override val itemId: String
        get() = code

    override val itemTitle: String
        get() = title

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is SelectionItem -> code == other.code
            else -> false
        }
    }

    // Equality is by code only, so the hash must be too
    override fun hashCode(): Int {
        return code.hashCode()
    }
}
