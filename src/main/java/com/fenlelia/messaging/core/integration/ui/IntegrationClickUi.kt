/*
 * Opens an integration's flow screen, or reports an authentication error.
 */
package com.fenlelia.messaging.core.integration.ui

import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider

/**
 * The screen that opens an integration's flow.
 */
interface IntegrationClickUi {
    /**
     * integrationFlow may be null, and the action label defaults to null.
     */
    fun showIntegrationFragment(
        integrationProvider: IntegrationProvider,
        integrationName: String,
        integrationFlow: String?,
        integrationCallback: String,
        integrationActionLabel: String? = null,
    )

    fun showIntegrationAuthError()
}
