/*
 * Discards a draft by clearing the session stored in the given action manager.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.legacy.backend.managers.AdActionManager

class DiscardDraftClassifiedUseCase() {
    fun discardDraft(
        adActionManager: AdActionManager
    ) = adActionManager.clearStoredSession()
}
