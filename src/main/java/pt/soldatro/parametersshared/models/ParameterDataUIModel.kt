/*
 * Holds one parameter row for display: the parameter, its value type, load state and error,
 * compared and hashed over all four.
 */
package pt.soldatro.parametersshared.models

class ParameterDataUIModel(
	val parameter: ModelParameter,
	val parameterValueType: ParameterValueType?,
	val state: AsyncLoadState?,
	val error: String?
) : ParameterUIModel {
	override fun equals(other: Any?): Boolean {
		if (other !is ParameterDataUIModel) return false
		// The parameter part matches on json alone, through ModelParameter.equals.
		return parameter == other.parameter &&
			parameterValueType == other.parameterValueType &&
			state == other.state &&
			error == other.error
	}

	override fun hashCode(): Int {
		var result = parameter.hashCode()
		result = result + (parameterValueType?.hashCode() ?: 0)
		result = result + (state?.hashCode() ?: 0)
		result = result + (error?.hashCode() ?: 0)
		return result
	}
}
