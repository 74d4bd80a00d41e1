package com.fenlelia.messaging.core.integration.data.model

/**
 * The open actions of one integration in a conversation.
 */
data class IntegrationContext(
    val integrationName: String,
    val integrationActionList: List<IntegrationAction>,
)
