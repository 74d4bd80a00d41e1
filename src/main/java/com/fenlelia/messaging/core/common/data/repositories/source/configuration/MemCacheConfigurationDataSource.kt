/*
 * Keeps one configuration in memory: populate stores it, clear drops it, and lookups return
 * whatever is stored.
 */
package com.fenlelia.messaging.core.common.data.repositories.source.configuration

import com.fenlelia.messaging.core.common.data.model.Configuration

class MemCacheConfigurationDataSource : ConfigurationDataSource {

    private var configuration: Configuration? = null

    /**
     * The userId is ignored, so a value stored for one user is returned for any id until clear
     * runs; null means nothing is stored.
     */
    override suspend fun getConfiguration(userId: String): Configuration? {
        return configuration
    }

    override fun populate(configuration1: Configuration) {
        configuration = configuration1
    }

    override fun clear() {
        configuration = null
    }
}
