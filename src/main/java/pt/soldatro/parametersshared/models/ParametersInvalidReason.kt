/*
 * Names why a parameter set failed validation: generic or images.
 */
package pt.soldatro.parametersshared.models

public enum class ParametersInvalidReason {
    Generic,
    Images,
}
