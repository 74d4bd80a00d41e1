package app.conversation

import app.message.store.MessageDao
import java.util.concurrent.TimeUnit

// Generates the timestamp id for a new local message.
open class MessageTimestampGenerator(
    private val messageDAO: MessageDao,
) {
    // 36500 days, roughly 100 years, in milliseconds
    open val maxAgeMillis = TimeUnit.DAYS.toMillis(36500L)

    /**
     * Latest id plus 36500 days of milliseconds, so a new local id is larger than the latest. With
     * a latest id of 0 the result is 3,153,600,000,000.
     */
    open suspend fun nextTimestampId(conversationId: Long): Long {
        return messageDAO.getLatestMessageId(conversationId) + maxAgeMillis
    }
}
