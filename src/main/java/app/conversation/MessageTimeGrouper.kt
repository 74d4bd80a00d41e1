/*
 * Decides time labels and grouping for a list of messages by comparing each message's send date
 * with its neighbour's. Both checks share one window test that reuses the two Calendar fields, so
 * one instance should not be used from several threads at once.
 */
package app.conversation

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import java.util.Calendar

// Groups messages by timestamp proximity for UI display.
class MessageTimeGrouper(
    private val previousCalendar: Calendar = Calendar.getInstance(),
    private val currentCalendar: Calendar = Calendar.getInstance()
) {
    fun assignGroupInfo(messagesList: List<MessageModel>): List<MessageModel> {
        messagesList.forEachIndexed { index, message ->
            val nextMessage = messagesList.getOrNull(index + 1)
            // Each message is compared with the next one in the list, so the last message always
            // gets false for both flags.
            val isShowTimeForCurrent = nextMessage != null && isGroupedWithinTwoMinutes(message, nextMessage)
            val isNewGroupForCurrent = nextMessage != null && isGroupedWithinHour(message, nextMessage)
            message.setTimeAndGroupInfo(isShowTimeForCurrent, isNewGroupForCurrent)
        }
        return messagesList
    }

    fun isNewGroupStart(message: Message, previousMessage: Message): Boolean {
        return !isGroupedWithinTwoMinutes(message, previousMessage)
    }

    fun isGroupedWithinTwoMinutes(message: Message?, message2: Message?): Boolean =
        isWithinGroupWindow(message, message2, minutes = 2, requireSameDirection = true)

    fun isGroupedWithinHour(message: Message?, message2: Message?): Boolean =
        isWithinGroupWindow(message, message2, minutes = 60, requireSameDirection = false)

    private fun isWithinGroupWindow(
        message: Message?,
        message2: Message?,
        minutes: Int,
        requireSameDirection: Boolean
    ): Boolean {
        if (message == null || message2 == null || message.sendDate == null || message2.sendDate == null) return false
        if (requireSameDirection && message.isDirectionIn != message2.isDirectionIn) return false
        if (message.type == "INTEGRATION") return false

        // The window ends minutes after message2's send date, and message is inside when it is not
        // after that end: with 2 minutes, 10:00 against 10:02 gives true and 10:03 gives false. A
        // message earlier than message2 always passes.
        previousCalendar.time = message2.sendDate
        previousCalendar.add(Calendar.MINUTE, minutes)
        currentCalendar.time = message.sendDate
        return !currentCalendar.after(previousCalendar)
    }

    companion object
}
