/*
 * Serves a configuration by id from the in-memory cache while it is still fresh, and otherwise
 * fetches it from the API client and stores the result back in the cache. Freshness is judged by
 * the creationTime carried in the configuration itself.
 */
package app.configuration

import app.configuration2.ConfigurationApiClient
import app.configuration2.ConfigurationCache
import app.time.TimeProvider
import com.fenlelia.messaging.core.common.data.model.Configuration

internal class ConfigurationRepository(
    private val configurationApiClient: ConfigurationApiClient,
    private val memCacheConfigurationDataSource: ConfigurationCache,
    private val cacheTtl: Long,
    private val timeProvider: TimeProvider
) {

    private fun isWithinTtl(creationTime: Long): Boolean {
        // The comparison is strict: with a ttl of 1000, a configuration aged exactly 1000 is
        // stale, and a ttl of zero or less makes every cached entry stale.
        return timeProvider.now() - creationTime < cacheTtl
    }

    private fun isConfigurationWithinTtl(configuration: Configuration): Boolean {
        return isWithinTtl(configuration.creationTime)
    }

    suspend fun getConfiguration(configId: String): Configuration {
        val memCachedConfig =
            memCacheConfigurationDataSource.fetchConfiguration(configId)?.takeIf(::isConfigurationWithinTtl)
        val configuration =
            memCachedConfig ?: configurationApiClient.fetchConfiguration(configId).also {
                memCacheConfigurationDataSource.setConfiguration(it)
            }
        return configuration
    }
}
