/*
 * Passes reads and writes of the integration name to open straight to its data source, with no
 * caching and no checks.
 */
package com.fenlelia.messaging.core.integration.data.datasource

class OpenIntegrationRepository(private val dataSource: OpenIntegrationDataSource) {
    fun integrationToOpen(): String? {
        return dataSource.integrationToOpen()
    }

    fun persistIntegrationToOpen(integrationToOpen: String?) {
        dataSource.persistIntegrationToOpen(integrationToOpen)
    }
}
