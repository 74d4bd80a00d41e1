/*
 * Declares the single query for whether a feature key is enabled.
 */
package pt.soldatro.configuration.services.featuretoggles

import pt.soldatro.configuration.models.FeatureKey

interface FeatureTogglesService {
    fun isEnabled(key: FeatureKey): Boolean
}
