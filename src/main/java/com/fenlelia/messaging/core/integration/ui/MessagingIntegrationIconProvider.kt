package com.fenlelia.messaging.core.integration.ui

import app.integration2.IntegrationIcon

/**
 * If you want to use an icon from your application, provide them via this interface.
 */
interface MessagingIntegrationIconProvider {

    /**
     * Nullable, so callers must handle both null and an empty list.
     */
    fun getIntegrationIcons(): List<IntegrationIcon>?
}
