package com.fenlelia.messaging.core.integration.data.model

/**
 * The integration badge a conversation row shows: an image URL (with its extension) or a custom
 * image resource.
 */
data class IntegrationInfo(
    val integrationImageUrl: String? = null,
    val integrationCustomImage: Int? = null,
    val integrationIconUrlExtension: String? = null,
)
