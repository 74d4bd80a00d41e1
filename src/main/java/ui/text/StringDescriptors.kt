/*
 * Shorthand builders that wrap a resource id or a string in StringDescriptorUIModel.
 */
package ui.text

import pt.soldatro.uicomponents.models.StringDescriptorUIModel

fun fromResource(id: Int): StringDescriptorUIModel = StringDescriptorUIModel.Resource(id)

fun String.fromValue(): StringDescriptorUIModel = StringDescriptorUIModel.Value(this)
