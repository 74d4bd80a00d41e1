package imagetypes

/**
 * dependencies has no default and comes last, so callers skipping optional fields must pass it by
 * name.
 */
class ParameterItem (val label: String,
                          val json: String,
                          val type: String,
                          val defaultValue: String? = null,
                          val description: String? = null,
                          val unit: String? = null,
                          val required:Boolean=false,
                          val dependencies: List<String>
) {
    // Items are identified by their json key only
    override fun equals(other: Any?): Boolean =
        other is ParameterItem && json == other.json

    /**
     * Hashes the json key alone, so equal items hash alike.
     */
    override fun hashCode(): Int = json.hashCode()
}
