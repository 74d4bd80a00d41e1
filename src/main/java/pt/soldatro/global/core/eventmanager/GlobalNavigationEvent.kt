/*
 * App-wide navigation targets; None means no pending navigation.
 */
package pt.soldatro.global.core.eventmanager

enum class GlobalNavigationEvent {
    None,
    SavedFavoriteSearches,
}
