/*
 * Validation outcome: either the values keyed by string with dynamic JSON strings, or an invalid
 * reason.
 */
package pt.soldatro.parametersshared.models

public sealed class ParametersValidateState {
    public class Valid(
        public val parameters: Map<kotlin.String, ParameterValueType>,
        public val dynamicParametersJson: List<kotlin.String>
    ) : ParametersValidateState()

    public class Invalid(private val reason: ParametersInvalidReason) : ParametersValidateState()
}
