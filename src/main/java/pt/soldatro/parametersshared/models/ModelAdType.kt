/*
 * Plain holder of an ad type's ID and description, compared by reference.
 */
package pt.soldatro.parametersshared.models

class ModelAdType(
	val typeID: String,
	val description: String
)
