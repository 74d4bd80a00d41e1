package com.fenlelia.messaging.core.integration.data.model

/**
 * The integration a conversation row shows: its name and icon.
 */
data class IntegrationInfo(
    val integrationName: String,
    val iconUrl: String? = null,
    val icon: Int? = null,
)
