package com.fenlelia.messaging.core.conversation.data

/**
 * The switches the host app sets for the messaging SDK. connect turns the real-time connection
 * on, activityTracking the typing and presence signals, debug the logging of request bodies, and
 * displayUnreadConversationsNumber the unread counter polling of the inbox.
 */
data class MessagingAgentConfiguration(
    val activityTracking: Boolean = true,
    val connect: Boolean = true,
    val debug: Boolean = false,
    val ignoreSandbox: Boolean = false,
    val displayBookmark: Boolean = false,
    val displayJobs: Boolean = false,
    val displayMushroomView: Boolean = false,
    val displayUnreadConversationsNumber: Boolean = true,
    val packageMoving: Boolean = false,
    val useMDefaultToolbar: Boolean = false,
)
