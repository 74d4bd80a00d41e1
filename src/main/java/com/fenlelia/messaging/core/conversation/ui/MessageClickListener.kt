package com.fenlelia.messaging.core.conversation.ui

import com.fenlelia.messaging.core.conversation.data.model.message.Message

/**
 * Gets the first say on a click on a message; true means the click was handled.
 */
interface MessageClickListener {
    fun <T : Message> onMessageClicked(message: T?): Boolean

    fun onMessageClicked(): Boolean = false
}
