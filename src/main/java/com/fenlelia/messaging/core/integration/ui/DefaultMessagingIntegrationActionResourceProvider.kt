/*
 * Supplies fixed styling for integration action bubbles: the same text style, bubble background
 * and wrap-content height whatever style string is passed, null included.
 */
package com.fenlelia.messaging.core.integration.ui

import android.view.ViewGroup
import com.fenlelia.messaging.core.R

open class DefaultMessagingIntegrationActionResourceProvider : MessagingIntegrationActionResourceProvider {
    override fun getStyle(style: String?): Int = R.style.mcBubbleIntegrationAction

    override fun getBackgroundDrawable(style: String?): Int = R.drawable.mc_conversation_integration_action_bubble

    override fun getHeight(style: String?): Int = ViewGroup.LayoutParams.WRAP_CONTENT
}
