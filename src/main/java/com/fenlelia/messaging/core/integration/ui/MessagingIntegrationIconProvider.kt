package com.fenlelia.messaging.core.integration.ui

import com.fenlelia.messaging.core.conversation.ui.model.IntegrationIcon

/**
 * If you want to use an icon from your application, provide them via this interface.
 */
interface MessagingIntegrationIconProvider {

    /**
     * Nullable, so callers must handle both null and an empty list.
     */
    val integrationIcons: List<IntegrationIcon>?
}
