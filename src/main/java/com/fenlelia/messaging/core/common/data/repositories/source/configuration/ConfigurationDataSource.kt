/*
 * Shared contract for configuration sources; lookups may yield null, and populate and clear do
 * nothing unless overridden.
 */
package com.fenlelia.messaging.core.common.data.repositories.source.configuration

import com.fenlelia.messaging.core.common.data.model.Configuration

interface ConfigurationDataSource {

    suspend fun getConfiguration(userId: String): Configuration?

    fun populate(configuration1: Configuration) {
    }

    fun clear() {
    }
}
