package com.fenlelia.messaging.core.common.data.model

import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.fenlelia.messaging.core.common.data.repositories.model.api.ConfigurationApiResult

/**
 * Stamps the configuration with the current time; an image service that lists no type turns that
 * kind of attachment off.
 */
class ConfigurationMapper(
    private val integrationMapper: IntegrationMapper,
    private val timeProvider: TimeProvider,
) {
    fun apply(apiResult: ConfigurationApiResult): Configuration =
        Configuration(
            creationTime = timeProvider.getTime(),
            integrations = integrationMapper.apply(apiResult.integrations),
            mimeTypesPictures = apiResult.imageService?.images.orEmpty().mapNotNull { it.mimeType },
            mimeTypesDocuments = apiResult.imageService?.documents.orEmpty().mapNotNull { it.mimeType },
        )
}
