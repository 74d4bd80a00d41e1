/*
 * Reports whether the supplied AdActionManager has a stored session, used as the draft check.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.legacy.backend.managers.AdActionManager

class HasDraftClassifiedUseCase() {
  fun execute(adActionManager: AdActionManager) = adActionManager.hasStoredSession()
}
