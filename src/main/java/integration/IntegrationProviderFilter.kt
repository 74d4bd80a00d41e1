package integration

import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider

/**
 * Filters integration providers by item type.
 */
class IntegrationProviderFilter(
    private val cnf: IntegrationFilterConfig = IntegrationFilterConfig.DEFAULT
) {

    /**
     * With an empty registry, the result is all or nothing, decided by sessionCount == itemType.
     * Otherwise that type keeps every provider not enabled for another type, and any other type
     * keeps only the names listed for it.
     */
    fun filterProviders(
        list: List<IntegrationProvider>,
        itemType: Int
    ): List<IntegrationProvider> =
        if (cnf.registry.isEmpty) {
            // If the registry is empty, show all providers only for the configured item type.
            if (cnf.sessionCount == itemType) {
                list
            } else {
                emptyList()
            }
        } else {
            list.filter { provider ->
                if (cnf.sessionCount == itemType) {
                    cnf.registry.isOnlyEnabledFor(itemType, provider.name)
                } else {
                    cnf.registry.isEnabledFor(itemType, provider.name)
                }
            }
        }
}
