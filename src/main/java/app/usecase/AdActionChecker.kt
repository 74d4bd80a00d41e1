package app.usecase

import account.data.AdInsertionManager

class AdActionChecker{
    /**
     * Returns whether the given manager has a stored session.
     */
    operator fun invoke(adActionManager: AdInsertionManager): Boolean {
        // Delegates entirely to the manager passed in. This class holds no state.
        return adActionManager.hasStoredSession()
    }
}
