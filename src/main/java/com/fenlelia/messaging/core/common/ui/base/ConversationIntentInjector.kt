package com.fenlelia.messaging.core.common.ui.base

import android.content.Intent

/**
 * Puts the conversation to open into the intent of the conversation screen.
 */
fun interface ConversationIntentInjector {
    fun execute(intent: Intent, conversationId: String): Intent
}
