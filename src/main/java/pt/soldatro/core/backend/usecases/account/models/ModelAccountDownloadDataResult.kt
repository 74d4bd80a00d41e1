/*
 * Two-state outcome of an account data download: success or failure.
 */
package pt.soldatro.core.backend.usecases.account.models

enum class ModelAccountDownloadDataResult {
    Success,
    Failed,
}
