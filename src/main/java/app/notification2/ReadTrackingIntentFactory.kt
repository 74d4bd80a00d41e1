/*
 * Extends the base intent factory. It builds the same conversation intent, then tags it with the
 * message's q() value under a fixed extra key.
 */
package app.notification2

import app.messaging.ui.ActivityClassProvider
import android.content.Context
import android.content.Intent
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import com.fenlelia.messaging.core.common.ui.base.ConversationIntentInjector

class ReadTrackingIntentFactory(conversationIntentInjector: ConversationIntentInjector, context: Context, activityClassProvider: ActivityClassProvider) : BaseNotificationIntentFactory(conversationIntentInjector, context, activityClassProvider) {

    override fun createIntent(notificationMessage: NotificationMessage): Intent {
        return super.createIntent(notificationMessage).apply {
            // apply returns the same intent the base class built, with this extra added to it.
            putExtra("knocker_notification_read_id", notificationMessage.q())
        }
    }
}
