/*
 * Checks the grouping and timeline flags that UpdateMessageTimelineAndGroup.execute sets in place
 * on a list ordered newest first; each expected flag compares a message with the older one after
 * it.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

class UpdateMessageTimelineAndGroupTest {

    private fun message(minute: Int, isDirectionIn: Boolean, type: String = "TEXT") =
        MessageModel(isDirectionIn = isDirectionIn, type = type, sendDate = Date(minute * 60_000L))

    @Test
    fun groupsMessagesOfOneSideWithinTwoMinutesAndTimelinesWithinAnHour() {
        // Newest first, as the conversation lists them.
        val messages = listOf(
            message(200, isDirectionIn = false),
            message(40, isDirectionIn = false),
            message(30, isDirectionIn = false, type = "INTEGRATION"),
            message(3, isDirectionIn = false),
            message(2, isDirectionIn = true),
            message(0, isDirectionIn = true),
        )

        UpdateMessageTimelineAndGroup().execute(messages)

        assertEquals(listOf(false, false, false, false, true, false), messages.map { it.isSameGroup })
        // 3 to 2 and 2 to 0 are under an hour apart; 40 to 30 and 30 to 3 stay false next to the
        // INTEGRATION message; 200 to 40 is 160 minutes apart.
        assertEquals(listOf(false, false, false, true, true, false), messages.map { it.isSameTimeline })
    }
}
