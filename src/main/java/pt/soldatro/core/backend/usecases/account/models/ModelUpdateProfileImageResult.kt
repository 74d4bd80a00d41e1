/*
 * Profile image update outcome: success carries the resulting URL, otherwise failure.
 */
package pt.soldatro.core.backend.usecases.account.models

sealed class ModelUpdateProfileImageResult {
    class Success(val url: String) : ModelUpdateProfileImageResult()
    object Failed : ModelUpdateProfileImageResult()
}
