/*
 * Position of a parameter: First, Middle, Last or Independent.
 */
package pt.soldatro.parametersshared.models

enum class ParameterPositionType {
	First,
	Middle,
	Last,
	Independent
}
