/*
 * Callback that tells an implementer to refresh or not, by flag.
 */
package pt.soldatro.soldatro.savedsearches

interface SavedSearchListener {
	fun onRefresh(refresh: Boolean)
}
