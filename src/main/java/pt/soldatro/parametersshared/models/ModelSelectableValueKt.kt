package pt.soldatro.parametersshared.models

import pt.soldatro.parametersprivate.dtos.SelectableValueDTO

/**
 * Recurses into children, subValues and options to any depth; a null list stays null instead of
 * becoming empty.
 */
fun SelectableValueDTO.toModelSelectableValue():
	ModelSelectableValue {
	return ModelSelectableValue(
		value = value,
		label = label,
		id = id,
		minValue = minValue,
		maxValue = maxValue,
		hint = hint,
		position = position,
		key = key,
		children = children?.map(SelectableValueDTO::toModelSelectableValue),
		subValues = subValues?.map(SelectableValueDTO::toModelSelectableValue),
		options = options?.map(SelectableValueDTO::toModelSelectableValue)
	)
}
