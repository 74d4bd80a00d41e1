/*
 * Sealed type whose single variant bundles named filter values with JSON strings.
 */
package imagetypes

sealed class ParameterSet {
    class ParameterBundle(val parameters: Map<String, FilterValue>, val dynamicParametersJson: List<String>) : ParameterSet()
}
