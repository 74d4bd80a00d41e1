/*
 * Answers whether a feature key is enabled by delegating directly to the feature toggles
 * repository.
 */
package pt.soldatro.configuration.usecases

import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository

class FeatureToggleIsEnabledUseCase(private val featureTogglesRepository: FeatureTogglesRepository){

    fun isEnabled(featureKey: FeatureKey): Boolean = featureTogglesRepository.isEnabled(featureKey)
}
