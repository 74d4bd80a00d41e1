/*
 * Two-state outcome of an account deletion request: success or failure.
 */
package pt.soldatro.core.backend.usecases.account.models

enum class ModelAccountDeleteResult {
    Success,
    Failed,
}
