package ads.model

import android.content.Context

/**
 * A saved search as the saved-searches list shows it.
 */
interface Item {
    val savedSearchId: String
    val savedSearchTitle: String?
    fun getSavedSearchLastViewDate(context: Context): String
    fun getSavedSearchResults(context: Context): String
    fun getNewSavedSearchResults(context: Context): String
}
