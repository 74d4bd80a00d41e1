/*
 * Turns a conversation id into an Int notification id through hashCode; null gives 0.
 */
package com.fenlelia.messaging.core.notification.data.usecase

class NotificationIdProvider internal constructor() {

    fun execute(conversationId: String?): Int {
        return conversationId?.hashCode() ?: 0
    }
}
