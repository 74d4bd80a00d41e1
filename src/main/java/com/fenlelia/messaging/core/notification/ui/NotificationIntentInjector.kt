/*
 * Turns a notification message into the Intent that opens its content; as a fun interface it can
 * be given as a lambda.
 */
package com.fenlelia.messaging.core.notification.ui

import android.content.Intent
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

fun interface NotificationIntentInjector {

    fun execute(notificationMessage: NotificationMessage): Intent
}
