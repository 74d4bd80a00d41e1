/*
 * Adapts a downstream collector of CategorySelectionType so it can receive CategorySelection
 * values. Each emitted value is cast, mapped to its matching UI-level selection type and
 * forwarded. The category lists and the chosen items all pass through toCategoryUiModel. Exactly
 * one value is emitted downstream for each value received.
 */
package pt.soldatro.adinsertionshared.viewmodel

import imagetypes.CategorySelection
import imagetypes.toCategoryUiModel
import kotlinx.coroutines.flow.FlowCollector
import pt.soldatro.parametersshared.models.CategorySelectionType

class CategorySelectionCollector<T>(
    private val collector: FlowCollector<CategorySelectionType>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast throws ClassCastException if the upstream flow emits anything other
        // than a CategorySelection.
        val categorySelection = value as CategorySelection
        // Root maps to RootCategorySelection, Full to FirstLevelCategorySelection and Deep to
        // SecondLevelCategorySelection, each adding one more level of lists and chosen items.
        // Unselected maps to Close and Cleared maps to Error. A null category or subcategory stays
        // null because of the ?.let calls, while the lists are mapped element by element, so an
        // empty list stays empty.
        val mappedCategorySelection = when (categorySelection) {
            is CategorySelection.RootSelection -> CategorySelectionType.RootCategorySelection(
                rootCategories = categorySelection.rootCategories.map { toCategoryUiModel(it) },
                selectedCategory = categorySelection.category?.let { toCategoryUiModel(it) }
            )
            is CategorySelection.FullSelection -> CategorySelectionType.FirstLevelCategorySelection(
                rootCategories = categorySelection.rootCategories.map { toCategoryUiModel(it) },
                firstLevelCategories = categorySelection.firstLevelCategories.map {
                    toCategoryUiModel(
                        it
                    )
                },
                selectedCategory = categorySelection.category?.let {
                    toCategoryUiModel(it)
                },
                selectedSubcategory = categorySelection.subcategory?.let {
                    toCategoryUiModel(it)
                },
                isExpanded = categorySelection.isExpanded
            )
            is CategorySelection.DeepSelection -> CategorySelectionType.SecondLevelCategorySelection(
                rootCategories = categorySelection.rootCategories.map { toCategoryUiModel(it) },
                firstLevelCategories = categorySelection.firstLevelCategories.map {
                    toCategoryUiModel(
                        it
                    )
                },
                secondLevelCategories = categorySelection.secondLevelCategories.map {
                    toCategoryUiModel(
                        it
                    )
                },
                selectedCategory = categorySelection.category?.let {
                    toCategoryUiModel(it)
                },
                selectedSubcategory = categorySelection.subcategory?.let {
                    toCategoryUiModel(it)
                },
                selectedSubSubcategory = categorySelection.subSubcategory?.let {
                    toCategoryUiModel(
                        it
                    )
                },
                isExpanded = categorySelection.isExpanded
            )
            is CategorySelection.Unselected -> CategorySelectionType.Close
            is CategorySelection.Cleared -> CategorySelectionType.Error
        }
        // The emit suspends until the wrapped collector has handled the value, so any backpressure
        // downstream slows down the source.
        collector.emit(mappedCategorySelection)
    }
}
