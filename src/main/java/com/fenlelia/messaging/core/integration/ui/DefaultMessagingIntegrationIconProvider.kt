package com.fenlelia.messaging.core.integration.ui

import com.fenlelia.messaging.core.conversation.ui.model.IntegrationIcon

public class DefaultMessagingIntegrationIconProvider : MessagingIntegrationIconProvider {
    /**
     * Supplies no icons, returning null rather than an empty list.
     */
    override fun getIntegrationIcons(): List<IntegrationIcon>? = null
}
