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
     * Sums the field hashes; null fields count as zero.
     */
    override fun hashCode(): Int =
        label.hashCode() +
                json.hashCode() +
                type.hashCode() +
                (defaultValue?.hashCode() ?: 0) +
                (description?.hashCode() ?: 0) +
                (unit?.hashCode() ?: 0) +
                required.hashCode() +
                dependencies.hashCode()
}
