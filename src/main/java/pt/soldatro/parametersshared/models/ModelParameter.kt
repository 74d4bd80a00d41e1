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
	 * Returns the hash of json alone, so equal parameters always hash alike.
	 */
	override fun hashCode(): Int {
		return json.hashCode()
	}
}
