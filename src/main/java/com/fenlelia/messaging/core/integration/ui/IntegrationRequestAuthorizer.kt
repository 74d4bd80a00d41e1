/*
 * Contract for optional extra HTTP headers and an authorized string for a request URL.
 */
package com.fenlelia.messaging.core.integration.ui

interface IntegrationRequestAuthorizer {
    fun additionalHttpHeaders(): Map<String, String>?
    fun authorizeRequest(url: String): String?
}
