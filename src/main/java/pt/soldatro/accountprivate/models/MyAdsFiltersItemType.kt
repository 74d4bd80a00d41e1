/*
 * Wraps a sorting or stats option as a pro list item, with its label as the title and its code as
 * the id.
 */
package pt.soldatro.accountprivate.models

import pt.soldatro.global.core.models.ProListItemType

class MyAdsFiltersItemType(
    override val itemTitle: String?,
    private val itemDetail: String?
) : ProListItemType {
    override val itemId: String?
        get() = itemDetail

    override fun isSameItem(item: ProListItemType): Boolean {
        // Two null titles or two null ids count as equal; this item's detail is compared with the
        // other item's itemId.
        return this.itemTitle.equals(item.itemTitle, ignoreCase = false) && this.itemDetail.equals(item.itemId, ignoreCase = false)
    }
}

fun MyAdsSortingType.toSortingFilterItem() = MyAdsFiltersItemType(label, code)

fun MyAdsStatsType.toStatsFilterItem() = MyAdsFiltersItemType(label, code)
