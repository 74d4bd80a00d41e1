package com.fenlelia.messaging.core.common.data.model

import com.fenlelia.messaging.core.integration.data.model.Integration

/**
 * The messaging configuration of the user; creationTime is when it was fetched, for the cache.
 */
data class Configuration(
    val creationTime: Long,
    val integrations: List<Integration> = emptyList(),
    val mimeTypesPictures: List<String> = emptyList(),
    val mimeTypesDocuments: List<String> = emptyList(),
) {
    val isSupportImages: Boolean get() = mimeTypesPictures.isNotEmpty()
    val isSupportDocuments: Boolean get() = mimeTypesDocuments.isNotEmpty()
}
