/*
 * Describes which step of a three-level category picker to show: the root list, or a first or
 * second level carrying every list above it and any selections, or closing or failing.
 */
package pt.soldatro.parametersshared.models

sealed class CategoryFlowType {
	class ShowRootCategories(
		val rootCategories: List<ModelCategory>,
		val selectedRootCategory: ModelCategory? = null,
	) : CategoryFlowType()

	class ShowFirstLevelCategories(
		val rootCategories: List<ModelCategory>,
		val firstLevelCategories: List<ModelCategory>,
		val selectedRootCategory: ModelCategory? = null,
		val selectedFirstLevelCategory: ModelCategory? = null,
		val showAllLevels: Boolean = false
	) : CategoryFlowType()

	class ShowSecondLevelCategories(
		val rootCategories: List<ModelCategory>,
		val firstLevelCategories: List<ModelCategory>,
		val secondLevelCategories: List<ModelCategory>,
		val selectedRootCategory: ModelCategory? = null,
		val selectedFirstLevelCategory: ModelCategory? = null,
		val selectedSecondLevelCategory: ModelCategory? = null,
		val showAllLevels: Boolean = false
	) : CategoryFlowType()

	/**
	 * Close and Error carry no data, so each is one shared instance.
	 */
	object Close : CategoryFlowType()

	object Error : CategoryFlowType()
}
