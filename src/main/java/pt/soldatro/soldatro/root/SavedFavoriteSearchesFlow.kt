/*
 * Wraps a navigation-event flow and passes on only SavedFavoriteSearches events, by delegating
 * collection to the filtered flow.
 */
package pt.soldatro.soldatro.root

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import pt.soldatro.global.core.eventmanager.GlobalNavigationEvent

internal class SavedFavoriteSearchesFlow(flow: Flow<GlobalNavigationEvent>) :
    Flow<GlobalNavigationEvent> by flow.filter({ it == GlobalNavigationEvent.SavedFavoriteSearches })
