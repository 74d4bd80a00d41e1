package com.fenlelia.messaging.core.conversation.ui

/**
 * Where an area sits.
 */
sealed class AreaAlignment {
    object Left : AreaAlignment()
    object Right : AreaAlignment()
    object Center : AreaAlignment()
}
