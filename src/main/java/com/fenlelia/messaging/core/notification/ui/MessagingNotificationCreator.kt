/*
 * Contract for turning a notification message into a NotificationCompat builder, or for building
 * and showing it with a boolean result.
 */
package com.fenlelia.messaging.core.notification.ui

import androidx.core.app.NotificationCompat

import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

interface MessagingNotificationCreator {
    fun createAndShowNotification(notificationMessage: NotificationMessage): Boolean
    fun createNotification(notificationMessage: NotificationMessage): NotificationCompat.Builder
}
