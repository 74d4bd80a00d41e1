package pt.soldatro.parametersshared.models

import pt.soldatro.parametersprivate.dtos.SelectableValueDTO

/**
 * Recurses into models, locations and tags to any depth; a null list stays null instead of
 * becoming empty.
 */
fun SelectableValueDTO.toModelSelectableValue():
	ModelSelectableValue {
	return ModelSelectableValue(
		value = id,
		name = name,
		hint = hexColor,
		minimum = min,
		maximum = max,
		unit = type,
		code = locationId,
		description = locationName,
		children = models?.map(SelectableValueDTO::toModelSelectableValue),
		subOptions = locations?.map(SelectableValueDTO::toModelSelectableValue),
		extraOptions = tags?.map(SelectableValueDTO::toModelSelectableValue)
	)
}
