/*
 * Logs every throwable to Timber at error level, and log forwards with an empty info map.
 */
package pt.soldatro.core.logger

import timber.log.Timber

class PrintLogger : CJlogger {
    override fun log(throwable: Throwable) {
        logWithInfo(throwable, emptyMap<String, Any?>())
    }

    override fun logWithInfo(throwable: Throwable, additionalInfo: Map<*, *>) {
        Timber.e(throwable, "Non fatal issue with additional info: $additionalInfo")
    }
}
