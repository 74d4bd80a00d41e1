/*
 * Clears the session of whichever ad insertion manager each call receives, keeping no state.
 */
package app.usecase

import account.data.AdInsertionManager

class AdActionFlusher(){
    fun flushAdActions(adActionManager:AdInsertionManager) {
        adActionManager.clearSession()
    }
}
