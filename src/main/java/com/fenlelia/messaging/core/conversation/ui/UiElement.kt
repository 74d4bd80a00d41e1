package com.fenlelia.messaging.core.conversation.ui

/**
 * What a conversation area can show: the integration buttons or the suggested replies.
 */
sealed class UiElement {
    object Integrations : UiElement()

    object MessageTemplates : UiElement()
}
