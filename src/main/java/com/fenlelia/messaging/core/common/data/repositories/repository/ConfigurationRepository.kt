package com.fenlelia.messaging.core.common.data.repositories.repository

import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.fenlelia.messaging.core.common.data.model.Configuration
import com.fenlelia.messaging.core.common.data.repositories.source.configuration.ConfigurationApiClient
import com.fenlelia.messaging.core.common.data.repositories.source.configuration.MemCacheConfigurationDataSource

class ConfigurationRepository(
    private val configurationApiClient: ConfigurationApiClient,
    private val memCacheConfigurationDataSource: MemCacheConfigurationDataSource,
    private val timeToLive: Long,
    private val timeProvider: TimeProvider,
) {

    /**
     * get the latest configuration from cache or the API depending on its age.
     * @param userId the userId of the current user.
     * @return Returns a [Configuration] if successful, otherwise throws an exception.
     */
    suspend fun getConfiguration(userId: String): Configuration {
        // A cached entry that has expired counts as missing, which forces a fetch.
        var configuration: Configuration? = memCacheConfigurationDataSource.getConfiguration(userId)
            ?.takeIf { configuration -> configuration.isFresh() }

        if (configuration == null) {
            // If the API call throws, the exception propagates and the cache keeps its old entry.
            configuration = configurationApiClient.getConfiguration(userId)
            memCacheConfigurationDataSource.populate(configuration)
        }

        return configuration
    }

    private fun Configuration.isFresh() = isFresh(creationTime)

    /**
     * The comparison is strict. With timeToLive 1000 and creation at 5000, the entry is fresh at
     * 5999 and is fetched again at 6000.
     */
    private fun isFresh(creationTime: Long) = (timeProvider.getTime() - creationTime) < timeToLive
}
