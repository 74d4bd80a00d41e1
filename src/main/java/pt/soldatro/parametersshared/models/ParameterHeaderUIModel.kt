/*
 * A section title in the parameter list; two headers are equal when their titles match.
 */
package pt.soldatro.parametersshared.models

class ParameterHeaderUIModel(val title: String) : ParameterUIModel {
	override fun equals(other: Any?): Boolean {
		if (other !is ParameterHeaderUIModel) return false
		return title == other.title
	}

	override fun hashCode(): Int {
		return title.hashCode()
	}
}
