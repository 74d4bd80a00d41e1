/*
 * Keeps one configuration in memory: fetchConfiguration ignores its key and returns the last value
 * set, or null before a set or after clear.
 */
package app.configuration2

import com.fenlelia.messaging.core.common.data.model.Configuration

class ConfigurationCache : ConfigurationSource {

    private var configuration: Configuration? = null

    override suspend fun fetchConfiguration(key: String): Configuration? = configuration

    fun setConfiguration(configuration1: Configuration) {
        configuration = configuration1
    }

    override fun clear() {
        configuration = null
    }

}
