/*
 * Holds IntegrationRequestAuthorizer instances keyed by integration name, plus an optional default
 * for names with no entry. Both setters return this, so registrations can be chained.
 */
package com.fenlelia.messaging.core.integration.ui

import java.util.HashMap

class IntegrationRequestAuthorizerProvider(
    private val integrationsRequestAuthorizer: HashMap<String, IntegrationRequestAuthorizer> = hashMapOf(),
    private var defaultIntegrationRequestAuthorizer: IntegrationRequestAuthorizer? = null,
) {

    fun addIntegrationRequestAuthorizer(integrationName: String, integrationRequestAuthorizer: IntegrationRequestAuthorizer): IntegrationRequestAuthorizerProvider {
        // Registering the same name again replaces the earlier authorizer.
        integrationsRequestAuthorizer[integrationName] = integrationRequestAuthorizer
        return this
    }

    /**
     * Tries the name first, then falls back to the default. A null name never matches, because
     * only non-null names can be added, so null and unregistered names both get the default, or
     * null if none is set.
     */
    fun getRequestAuthorizer(integrationName: String?): IntegrationRequestAuthorizer? =
        integrationsRequestAuthorizer[integrationName] ?: defaultIntegrationRequestAuthorizer

    fun setDefaultIntegrationRequestAuthorizer(integrationRequestAuthorizer: IntegrationRequestAuthorizer): IntegrationRequestAuthorizerProvider {
        defaultIntegrationRequestAuthorizer = integrationRequestAuthorizer
        return this
    }
}
