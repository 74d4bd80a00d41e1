/*
 * Fetches a user's configuration from the REST service and turns the raw API result into the
 * domain Configuration with a mapper.
 */
package com.fenlelia.messaging.core.common.data.repositories.source.configuration

import com.fenlelia.messaging.core.common.data.base.time.SystemTimeProvider
import com.fenlelia.messaging.core.common.data.model.Configuration
import com.fenlelia.messaging.core.common.data.model.ConfigurationMapper
import com.fenlelia.messaging.core.common.data.model.IntegrationMapper

/**
 * Callers may pass their own mapper; otherwise one is built from an IntegrationMapper and the
 * system time provider.
 */
class ConfigurationApiClient(
    private val configurationApiRest: ConfigurationApiRest,
    private val mapper: ConfigurationMapper = ConfigurationMapper(
        IntegrationMapper(),
        SystemTimeProvider()
    )
) : ConfigurationDataSource {

    /**
     * Never returns null, even though the interface allows it, and any exception from the REST
     * call or the mapper reaches the caller.
     */
    override suspend fun getConfiguration(userId: String): Configuration {
        return mapper.apply(configurationApiRest.getConfiguration(userId))
    }
}
