/*
 * Callback that receives a message once its presenter has presented it.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import com.fenlelia.messaging.core.conversation.data.model.message.Message

interface MessageSeenPresenterBinder {

    fun onMessagePresented(message: Message)
}
