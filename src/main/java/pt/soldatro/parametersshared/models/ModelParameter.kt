package pt.soldatro.parametersshared.models

class ModelParameter(
	val label: String,
	val json: String,
	val type: String,
	val values: String?,
	val accelerator: String?,
	val format: String?,
	val required: Boolean,
	val dependencies: List<String>
) {
	/**
	 * Equality looks only at json, so two parameters with the same json but different labels or
	 * values are equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (other !is ModelParameter) return false
		return json == other.json
	}

	/**
	 * Sums the field hashes, so the result does not depend on the order of the fields.
	 */
	override fun hashCode(): Int {
		var result = label.hashCode()
		result = result + json.hashCode()
		result = result + type.hashCode()
		result = result + (values?.hashCode() ?: 0)
		result = result + (accelerator?.hashCode() ?: 0)
		result = result + (format?.hashCode() ?: 0)
		result = result + required.hashCode()
		result = result + dependencies.hashCode()
		return result
	}
}
