/*
 * Declares the controllers handed out through the container; the pub controller is nullable, so
 * callers must handle its absence.
 */
package pt.soldatro.core.backend.controllers.provider

import pt.soldatro.core.backend.controllers.session.SessionController
import pt.soldatro.core.backend.controllers.transactions.TransactionsController
import pt.soldatro.core.pub.PubController

interface ControllerProvider {

    val transactionsController: TransactionsController

    val sessionController: SessionController

    val pubController: PubController?
}
