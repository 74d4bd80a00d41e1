/*
 * Sends errors to Firebase Crashlytics, setting the install source and any extra keys before
 * recording the exception.
 */
package app.ad.banner

import app.errorreporting.ErrorReporter
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashReporter : ErrorReporter {

    /**
     * Stays N/A until assigned.
     */
    var installedFrom = "N/A"

    override fun logError(throwable: Throwable) {
        logErrorWithExtras(throwable, mapOf())
    }

    override fun logErrorWithExtras(
        throwable: Throwable,
        additionalInfo: Map<String, String>
    ) {
        FirebaseCrashlytics.getInstance().apply {

            setCustomKey("installed_from", installedFrom)

            // Extras are set after installed_from, so an extra with that key overwrites it.
            additionalInfo.forEach { entry ->
                setCustomKey(entry.key, entry.value)
            }

            recordException(throwable)
        }
    }
}
