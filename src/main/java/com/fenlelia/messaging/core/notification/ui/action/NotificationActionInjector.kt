/*
 * Lets notification code add actions to a builder; hasReplyAction defaults to true.
 */
package com.fenlelia.messaging.core.notification.ui.action

import androidx.core.app.NotificationCompat
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

interface NotificationActionInjector {

    fun execute(
        builder: NotificationCompat.Builder,
        notificationMessage: NotificationMessage?,
        hasReplyAction: Boolean = true
    ): NotificationCompat.Builder
}
