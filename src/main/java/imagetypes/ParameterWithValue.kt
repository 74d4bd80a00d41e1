/*
 * Pairs a parameter with its current filter value, search result and display label. Equality and
 * hash use all four parts, and a null part hashes as zero. Parameters compare by their json key
 * alone.
 */
package imagetypes

class ParameterWithValue(val parameter: ParameterItem,
                         val value: FilterValue?,
                         val state: SearchResult?,
                         val label: String?
                    ) {

    override fun equals(other: Any?): Boolean =
        other is ParameterWithValue &&
                parameter == other.parameter &&
                value == other.value &&
                state == other.state &&
                label == other.label

    override fun hashCode(): Int =
        parameter.hashCode() +
                (value?.hashCode() ?: 0) +
                (state?.hashCode() ?: 0) +
                (label?.hashCode() ?: 0)
}
