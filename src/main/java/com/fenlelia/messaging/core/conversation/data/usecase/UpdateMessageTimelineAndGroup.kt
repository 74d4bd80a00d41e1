/*
 * Marks each message in a list with whether it groups with, and shares a timeline with, the
 * message after it, by comparing send dates within fixed minute windows. execute walks the list
 * once and asks isSameGroup and isSameTimeline about each adjacent pair. Both of those delegate to
 * isSame and differ only in window size and in whether the two messages must have the same
 * direction. The two Calendar fields are mutable scratch state reused by every comparison, so one
 * instance must not run comparisons on several threads at once.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import java.util.Calendar

class UpdateMessageTimelineAndGroup(
    private val previousMessageCalendar: Calendar = Calendar.getInstance(),
    private val currentMessageCalendar: Calendar = Calendar.getInstance()
) {

    companion object {
        const val MAX_SAME_GROUP_MINUTES = 2
        const val MAX_SAME_TIMELINE_MINUTES = 60
    }

    fun execute(messagesList: List<MessageModel>): List<MessageModel> {
        messagesList.forEachIndexed { index, message ->
            val nextIndex = index + 1
            // The last message has no neighbour, so both of its flags stay false.
            var isSameGroup = false
            var isSameTimeline = false
            if (nextIndex < messagesList.size) {
                val nextMessage = messagesList[nextIndex]
                isSameGroup = isSameGroup(message, nextMessage)
                isSameTimeline = isSameTimeline(message, nextMessage)
            }
            message.setTimeAndGroupInfo(isSameGroup, isSameTimeline)
        }
        return messagesList
    }

    fun isNotSameGroup(message: Message, previousMessage: Message) = !isSameGroup(message, previousMessage)

    fun isSameGroup(message: Message?, previousMessage: Message?): Boolean {
        return isSame(
            message = message,
            previousMessage = previousMessage,
            maxAllowedMinutes = MAX_SAME_GROUP_MINUTES,
            validateDirection = true
        )
    }

    fun isSameTimeline(message: Message?, previousMessage: Message?): Boolean {
        return isSame(
            message = message,
            previousMessage = previousMessage,
            maxAllowedMinutes = MAX_SAME_TIMELINE_MINUTES,
            validateDirection = false
        )
    }

    private fun isSame(
        message: Message?,
        previousMessage: Message?,
        maxAllowedMinutes: Int,
        validateDirection: Boolean
    ): Boolean {
        val currentMessageDate = message?.sendDate
        val previousMessageDate = previousMessage?.sendDate
        // A missing message or a missing send date never matches.
        if (message == null || previousMessage == null || currentMessageDate == null || previousMessageDate == null) {
            return false
        }
        // Only the group check requires both messages to have the same isDirectionIn value.
        if (validateDirection && message.isDirectionIn != previousMessage.isDirectionIn) {
            return false
        }
        // integration messages should not stick together in the conversation
        if (message.type == "INTEGRATION" || previousMessage.type == "INTEGRATION") {
            return false
        }
        previousMessageCalendar.time = previousMessageDate
        // The previous date is shifted forward by the window to form an inclusive limit. For
        // example, with a previous date of 10:00 and the 2-minute group window, a current date of
        // 10:02 gives true and 10:02:01 gives false. Any current date earlier than the previous
        // one also gives true.
        previousMessageCalendar.add(Calendar.MINUTE, maxAllowedMinutes)
        currentMessageCalendar.time = currentMessageDate
        return !currentMessageCalendar.after(previousMessageCalendar)
    }
}
