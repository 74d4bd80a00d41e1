/*
 * Sends ad load errors to the shared container logger.
 */
package pt.soldatro.core.pub

import pt.soldatro.core.backend.container.Container

object GoogleAdLoadLogger {
  fun logError(error: Error) {
    Container.logger.log(error)
  }
}
