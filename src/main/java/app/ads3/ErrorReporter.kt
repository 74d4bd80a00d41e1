/*
 * Passes each reported error on to the shared error logger held by AppServices.
 */
package app.ads3

import app.services2.AppServices

object ErrorReporter {
    fun reportError(error: Error) {
        AppServices.errorReporter.logError(error)
    }
}
