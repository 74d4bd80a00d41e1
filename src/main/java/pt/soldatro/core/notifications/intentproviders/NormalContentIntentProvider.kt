/*
 * Builds the PendingIntent a notification opens: the app's launch intent carries the payload as an
 * extra and is wrapped with its parent stack, keyed by the notification id.
 */
package pt.soldatro.core.notifications.intentproviders

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.TaskStackBuilder

class NormalContentIntentProvider(private val context: Context) {
  companion object {
    const val NOTIFICATION_PAYLOAD_KEY = "NormalContentIntentProvider_NOTIFICATION_PAYLOAD_KEY"
  }

  fun createPendingIntent(payload: String?, notificationId: Int): PendingIntent? =
      context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
        val intent = it.apply { putExtra(NOTIFICATION_PAYLOAD_KEY, payload) }
        TaskStackBuilder.create(context).run {
          addNextIntentWithParentStack(intent)
          // Reusing a notification id gives back the same PendingIntent, with its extras replaced
          // by the newest payload.
          getPendingIntent(
              notificationId, PendingIntent.FLAG_UPDATE_CURRENT.or(PendingIntent.FLAG_IMMUTABLE))
        }
      }
}
