/*
 * Interface for a saved search that exposes an id and a title, plus three getters that take a
 * Context and return strings.
 */
package pt.soldatro.core.models

import android.content.Context

interface SavedSearchType {
    val savedSearchId: String
    fun getSavedSearchLastViewDate(context: Context): String
    fun getSavedSearchResults(context: Context): String
    fun getNewSavedSearchResults(context: Context): String
    val savedSearchTitle: String
}
