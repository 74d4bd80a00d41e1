package com.fenlelia.messaging.core.integration.data.model

/**
 * An open step of a third-party integration in a conversation: the button label, the flow it
 * opens (hRef) and the integration it belongs to. Stored as JSON in the conversation row.
 */
data class IntegrationAction(
    val label: String,
    val hRef: String,
    val integrationName: String,
    val extraInfo: Map<String, String>? = null,
)
