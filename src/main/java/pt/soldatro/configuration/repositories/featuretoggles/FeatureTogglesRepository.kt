/*
 * Declares one check: whether the feature named by a key is enabled.
 */
package pt.soldatro.configuration.repositories.featuretoggles

import pt.soldatro.configuration.models.FeatureKey

interface FeatureTogglesRepository {
  fun isEnabled(key: FeatureKey): Boolean
}
