/*
 * Supplies fixed module-internal styling for integration provider bubbles: the provider text
 * style, the action bubble background and wrap-content height, whatever style string is passed.
 */
package com.fenlelia.messaging.core.integration.ui

import android.view.ViewGroup
import com.fenlelia.messaging.core.R

internal open class DefaultMessagingIntegrationProviderResourceProvider : MessagingIntegrationProviderResourceProvider {
    override fun getStyle(style: String?): Int = R.style.mcBubbleIntegrationProvider

    override fun getBackgroundDrawable(style: String?): Int = R.drawable.mc_conversation_integration_action_bubble

    override fun getHeight(style: String?): Int = ViewGroup.LayoutParams.WRAP_CONTENT
}
