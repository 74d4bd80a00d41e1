/*
 * Keeps the latest NavigationEvent in a StateFlow that starts at None, with a read-only view over
 * the same mutable flow.
 */
package pt.soldatro.procore.shared.repositories.navigation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import pt.soldatro.procore.shared.models.NavigationEvent

class NavigationEventsRepositoryImpl : NavigationEventsRepository {
    /**
     * StateFlow drops a value equal to the current one, but ReselectTab is a plain class, so two
     * events with the same tabId are different objects and both get emitted.
     */
    private val mutableState = MutableStateFlow<NavigationEvent>(NavigationEvent.None)
    private val state: StateFlow<NavigationEvent> = mutableState.asStateFlow()
}
