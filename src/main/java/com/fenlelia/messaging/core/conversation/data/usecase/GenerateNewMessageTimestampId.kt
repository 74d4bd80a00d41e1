package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.common.data.utils.Mockable
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.GetMessageDAO
import java.util.concurrent.TimeUnit

/**
 * Generate new local ID corresponding to a "future" date relative to the last message
 * date on the given conversation.
 *
 * The purpose is to generate a message which will appear in the conversation as the last
 * one.
 */
@Mockable
class GenerateNewMessageTimestampId(
    private val messageDAO: GetMessageDAO,
) {

    /**
     * 365 × 100 days = 36,500 days = 3,153,600,000,000 ms. Leap days are ignored.
     */
    internal val oneHundredYearsInMilliseconds = TimeUnit.DAYS.toMillis(365 * 100)

    suspend fun execute(conversationId: Long): Long {
        // With a last message date of 1,000 ms, this returns 3,153,600,001,000, so the message
        // sorts after the conversation's last message.
        return messageDAO.lastMessageDate(conversationId)
            .plus(oneHundredYearsInMilliseconds)
    }
}
