/*
 * States of a category picker: nothing selected, cleared, or a choice one, two or three levels
 * deep. Each deeper state carries the option list for every level and may hold a null chosen item.
 * The two deeper states also carry an expanded flag.
 */
package imagetypes

sealed class CategorySelection {
    object Unselected: CategorySelection()
    object Cleared: CategorySelection()
    class RootSelection(
        val rootCategories: List<CategoryItem>,
        val category: CategoryItem?
    ): CategorySelection()
    class FullSelection(
        val rootCategories: List<CategoryItem>,
        val firstLevelCategories: List<CategoryItem>,
        val category: CategoryItem?,
        val subcategory: CategoryItem?,
        val expanded:Boolean
    ): CategorySelection()
    class DeepSelection(
        val rootCategories: List<CategoryItem>,
        val firstLevelCategories: List<CategoryItem>,
        val secondLevelCategories: List<CategoryItem>,
        val category: CategoryItem?,
        val subcategory: CategoryItem?,
        val subSubcategory: CategoryItem?,
        val expanded:Boolean
    ): CategorySelection()
}
