/*
 * Groups a header with its parameter rows; two sections are equal only with equal headers and
 * equal rows in the same order.
 */
package pt.soldatro.parametersshared.models

class ParameterSectionUIModel(
	val header: ParameterHeaderUIModel,
	val parameters: List<ParameterDataUIModel>
) {
	override fun equals(other: Any?): Boolean {
		if (other !is ParameterSectionUIModel) return false
		return header == other.header &&
			parameters == other.parameters
	}

	override fun hashCode(): Int {
		return header.hashCode() + parameters.hashCode()
	}
}
