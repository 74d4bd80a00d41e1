/*
 * Picks which integration providers to show in an area from a configuration's default area and
 * name mapper.
 */
package com.fenlelia.messaging.core.integration.ui

import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider

internal class IntegrationAreaFilter(
    private val cnf: IntegrationConfiguration = IntegrationConfiguration,
) {
    fun filter(list: List<IntegrationProvider>, @IntegrationArea area: Int): List<IntegrationProvider> {
        // Without mappings only the default area shows providers, and it shows all of them.
        return if (cnf.mapper.isEmpty()) {
            if (cnf.defaultArea == area) list else emptyList()
        } else {
            list.filter {
                // With mappings the mapper decides per provider name, using one check for the
                // default area and another for all other areas.
                if (cnf.defaultArea == area) {
                    cnf.mapper.isNotConfiguredToDifferentArea(location = area, it.name)
                } else {
                    cnf.mapper.isConfiguredArea(location = area, it.name)
                }
            }
        }
    }
}
