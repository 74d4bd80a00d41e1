package com.fenlelia.messaging.core.conversation.data.model.message

import java.util.Date

/**
 * A message as the conversation screen shows it. Status: 5 created, 1 sending, 2 complete, 3 read,
 * 4 sending read, -1 failed.
 */
interface Message {
    val id: Long
    val messageServerId: String?
    val clientId: String?
    val text: String
    val type: String
    val typeAttributes: Map<String, String>?
    val status: Int
    val sendDate: Date?
    val isDirectionIn: Boolean
    val conversation: Long
    val loadPrevious: Boolean
    val isSameGroup: Boolean
    val isSameTimeline: Boolean

    val isDirectionOut: Boolean get() = !isDirectionIn

    fun setTimeAndGroupInfo(isSameGroup: Boolean, isSameTimeline: Boolean)

    fun hasServerId(): Boolean = !messageServerId.isNullOrEmpty()

    fun isInServer(): Boolean = hasServerId()

    fun isStatusFailed(): Boolean = status == -1

    fun isNonSending(): Boolean = status != 1
}
