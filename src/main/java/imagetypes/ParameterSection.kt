/*
 * Groups parameters under a header; sections are equal when the headers match and the lists match
 * element by element in order.
 */
package imagetypes

class ParameterSection(val header:SectionTitle, val parameters: List<ParameterWithValue>) {
    override fun equals(other: Any?): Boolean =
        other is ParameterSection && header == other.header && parameters == other.parameters

    override fun hashCode(): Int {
        return header.hashCode() + parameters.hashCode()
    }
}
