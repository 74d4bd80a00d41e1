/*
 * Lists the four outcomes a save-search action can signal.
 */
package pt.soldatro.core.models

enum class SaveSearchEventType {
    Success,
    ApiError,
    MaxedSavedSearches,
    Login
}
