/*
 * Reports whether the messages data source holds any messages since a timestamp.
 */
package app.conversation

import app.conversation.messages.MessagesDataSourceImpl

class MessageDeliveryChecker(private val messagingAgent: MessagesDataSourceImpl) {

    suspend fun isMessageSent(timestamp: Long): Boolean {
        return messagingAgent.hasMessagesSince(timestamp)
    }
}
