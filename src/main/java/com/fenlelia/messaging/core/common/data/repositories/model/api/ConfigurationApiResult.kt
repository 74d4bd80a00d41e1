package com.fenlelia.messaging.core.common.data.repositories.model.api

import com.fenlelia.messaging.core.integration.data.datasource.dto.ImageServiceConfiguration
import com.google.gson.annotations.SerializedName

/**
 * Body of GET api/hal/{userId}/configurations: the attachment types the image service takes and
 * the integrations on offer.
 */
class ConfigurationApiResult(
    @SerializedName("imageService") val imageService: ImageServiceConfiguration? = null,
    @SerializedName("integrations") val integrations: List<IntegrationApiResult>? = null,
)
