package pt.soldatro.parametersshared.models

/**
 * Every field passes through unchanged.
 */
fun ModelCategory.toCategoryUIModel() =
	CategoryUIModel(
		id = id,
		name = name,
		keywords = keywords,
		hasChildren = hasChildren
	)
