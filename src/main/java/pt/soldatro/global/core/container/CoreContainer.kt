/*
 * Process-wide holder of the three global event managers, each created once along with the
 * container.
 */
package pt.soldatro.global.core.container

import pt.soldatro.global.core.eventmanager.GlobalErrorsEventsManager
import pt.soldatro.global.core.eventmanager.GlobalEventsManager
import pt.soldatro.global.core.eventmanager.GlobalNavigationEventsManager

class CoreContainer {
    companion object {
        /**
         * Created eagerly when the companion is initialised, so every getInstance call returns
         * this same object.
         */
        private val INSTANCE = CoreContainer()

        @JvmStatic
        fun getInstance(): CoreContainer {
            return INSTANCE
        }
    }

    val globalEventsManager = GlobalEventsManager()
    val globalErrorsEventsManager = GlobalErrorsEventsManager()
    val globalNavigationEventsManager = GlobalNavigationEventsManager()
}
