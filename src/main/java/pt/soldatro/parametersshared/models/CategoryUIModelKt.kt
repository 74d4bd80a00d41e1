package pt.soldatro.parametersshared.models

/**
 * Renames name to description and keywords to searchWords; id and hasChildren pass through
 * unchanged.
 */
fun ModelCategory.toCategoryUIModel() =
	CategoryUIModel(
		categoryId = id,
		description = name,
		searchWords = keywords,
		hasChildren = hasChildren
	)
