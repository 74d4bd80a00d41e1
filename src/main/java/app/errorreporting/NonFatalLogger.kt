/*
 * Logs non-fatal throwables through Timber at error level, with any extra key-value details
 * rendered into the message text.
 */
package app.errorreporting

import timber.log.Timber

class NonFatalLogger : ErrorReporter {
    override fun logErrorWithExtras(throwable: Throwable, additionalInfo: Map<String, String?>) {
        Timber.e(throwable, "Non fatal issue with additional info: $additionalInfo")
    }

    override fun logError(throwable: Throwable) {
        logErrorWithExtras(throwable, emptyMap())
    }
}
