/*
 * Declares a position-indexed source of saved searches whose lookups may return null.
 */
package pt.soldatro.core.savedsearches

import pt.soldatro.core.models.SavedSearchType

interface SavedSearchesDataSource {

    fun getCount2(): Int

    fun getSavedSearch(position: Int): SavedSearchType?
}
