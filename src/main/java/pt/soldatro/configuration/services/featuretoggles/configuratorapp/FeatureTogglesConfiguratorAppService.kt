/*
 * Declares a per-key feature check whose answer may be null.
 */
package pt.soldatro.configuration.services.featuretoggles.configuratorapp

import pt.soldatro.configuration.models.FeatureKey

interface FeatureTogglesConfiguratorAppService {
    fun isConfiguratorFeatureEnabled(key: FeatureKey): Boolean?
}
