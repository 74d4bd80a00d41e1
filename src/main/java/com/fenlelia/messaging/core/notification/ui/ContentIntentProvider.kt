/*
 * Functional interface that maps a notification message to a PendingIntent, or null when there is
 * none.
 */
package com.fenlelia.messaging.core.notification.ui

import android.app.PendingIntent

import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

fun interface ContentIntentProvider {
    fun execute(message: NotificationMessage): PendingIntent?
}
