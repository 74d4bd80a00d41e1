/*
 * Supplies no integration icons: the result is always null, never a list.
 */
package com.fenlelia.messaging.core.integration.ui

import app.integration2.IntegrationIcon

public class DefaultMessagingIntegrationIconProvider : MessagingIntegrationIconProvider {
    override fun getIntegrationIcons(): List<IntegrationIcon>? = null
}
