package com.fenlelia.messaging.core.integration.data.datasource.dto

import com.fenlelia.messaging.core.common.data.repositories.model.api.MimeTypeApiResult
import json.JsonKey

/**
 * MIME type lists for images and documents; both keys are required.
 */
internal data class ImageServiceConfiguration(
    @JsonKey("images")
    val images: List<MimeTypeApiResult>,
    @JsonKey("documents")
    val documents: List<MimeTypeApiResult>
)
