/*
 * Loads configuration for a vertical from ConfigurationApi and maps the raw response through
 * ConfigurationMapper, by default one built with an IntegrationMapper and SystemTimeProvider.
 */
package app.configuration2

import app.time.SystemTimeProvider
import com.fenlelia.messaging.core.common.data.model.Configuration
import com.fenlelia.messaging.core.common.data.model.ConfigurationMapper
import com.fenlelia.messaging.core.common.data.model.IntegrationMapper

class ConfigurationRepository constructor(
    private val configurationApiRest: ConfigurationApi,
    private val mapper: ConfigurationMapper = ConfigurationMapper(
        IntegrationMapper(),
        SystemTimeProvider()
    )
) : ConfigurationSource {

    override suspend fun fetchConfiguration(vertical: String): Configuration {
        // Nothing is cached, so every call goes to configurationApiRest again.
        return configurationApiRest.fetchConfiguration(vertical).let {
            mapper.apply(it)
        }
    }

}
