/*
 * Contract for list items that have an optional id and title and can compare their identity with
 * other items.
 */
package pt.soldatro.global.core.models

interface ProListItemType {
    val itemId: String?
    val itemTitle: String?

    fun isSameItem(item: ProListItemType): Boolean
}
