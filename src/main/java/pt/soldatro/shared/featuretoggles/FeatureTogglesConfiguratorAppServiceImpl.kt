/*
 * Answers feature-toggle queries by reading the override the configurator has stored for the key's
 * string form.
 */
package pt.soldatro.shared.featuretoggles

import eu.fenrifen.configurator.Configurator
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.configuration.services.featuretoggles.configuratorapp.FeatureTogglesConfiguratorAppService

class FeatureTogglesConfiguratorAppServiceImpl(
    private val configurator: Configurator
): FeatureTogglesConfiguratorAppService {

    override fun isConfiguratorFeatureEnabled(key: FeatureKey): Boolean? {
        // Whatever the configurator returns, including null, is passed on unchanged.
        return configurator.getStoredOverride(key.key)
    }
}
