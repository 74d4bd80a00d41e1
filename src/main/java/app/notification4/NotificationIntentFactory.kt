package app.notification4

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.TaskStackBuilder

/**
 * Factory that creates a PendingIntent to open the launcher activity via TaskStack builder.
 */
class NotificationIntentFactory(private val context: Context) {
    companion object {
        private const val NOTIFICATION_PAYLOAD_KEY = "NormalContentIntentProvider_NOTIFICATION_PAYLOAD_KEY"
    }

    /**
     * Creates a [PendingIntent] to open the application.
     *
     * @param payload The notification payload string to be included in the intent.
     * @return The created [PendingIntent], or `null` if the launch intent for the package could not be retrieved.
     */
    fun createContentIntent(payload: String?): PendingIntent? {
        val taskStackBuilder = TaskStackBuilder.create(context)

        val launchIntent = context.packageManager.getLaunchIntentForPackage(
            context.packageName
        )

        return launchIntent?.let {
            // A null payload is still put, under a fixed key the launched activity must read with
            // the same string.
            it.putExtra(NOTIFICATION_PAYLOAD_KEY, payload)
            taskStackBuilder.addNextIntent(it)

            // A fixed request code makes every call resolve to the same PendingIntent, so
            // FLAG_UPDATE_CURRENT swaps in the latest payload.
            val requestCode = 0

            // FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_UPDATE_CURRENT
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                taskStackBuilder.getPendingIntent(
                    requestCode,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                taskStackBuilder.getPendingIntent(
                    requestCode,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        }
    }
}
