/*
 * Outcome of a license auto-fill: Success carries the filled data, and RecoverableError keeps its
 * optional message private.
 */
package pt.soldatro.adinsertionshared.models

sealed class ModelAutoFilLicenseResult {
    class Success(val license: ModelAutoLicenseFill) : ModelAutoFilLicenseResult()
    class RecoverableError(private val errorMessage: String?) : ModelAutoFilLicenseResult()
    object UnrecoverableError : ModelAutoFilLicenseResult()
}
