/*
 * Passes reads and writes of the open integration value straight through to the local data source.
 */
package messaging.integration

internal class IntegrationAuthStorage(
    private val dataSource: IntegrationAuthLocalDataSource
) {
    fun getOpenIntegration() = dataSource.loadOpenIntegration()

    fun setOpenIntegration(integration: String?) = dataSource.saveOpenIntegration(integration)
}
