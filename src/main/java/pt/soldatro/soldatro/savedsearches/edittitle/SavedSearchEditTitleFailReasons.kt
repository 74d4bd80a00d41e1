/*
 * Reasons sent in Failed events when a saved search title edit fails.
 */
package pt.soldatro.soldatro.savedsearches.edittitle

enum class SavedSearchEditTitleFailReasons {
    EmptyTitle,
    GenericApiError
}
