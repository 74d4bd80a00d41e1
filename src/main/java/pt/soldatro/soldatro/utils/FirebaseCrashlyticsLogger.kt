/*
 * Sends throwables to Firebase Crashlytics. Before the exception is recorded, the stored install
 * source and any extra key–value pairs are set as custom keys on the report.
 */
package pt.soldatro.soldatro.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import pt.soldatro.core.logger.CJlogger

class FirebaseCrashlyticsLogger: CJlogger {

    /**
     * Stays "N/A" until setInstallSource is called, and is sent with every report.
     */
    private var installSource = "N/A"

    override fun log(throwable: Throwable) {
        logWithInfo(throwable, emptyMap<Any, Any>())
    }

    override fun logWithInfo(throwable: Throwable, additionalInfo: Map<*, *>) {
        val crashlytics = FirebaseCrashlytics.getInstance().apply {
            setCustomKey("installed_from", installSource)
            // Each key and value is cast to String, so a non-String entry throws
            // ClassCastException before anything is recorded.
            additionalInfo.forEach { (key, value) ->
                setCustomKey(key as String, value as String)
            }
        }

        crashlytics.recordException(throwable)

    }

    fun setInstallSource(installSource: String) {
        this.installSource = installSource
    }

    companion object
}
