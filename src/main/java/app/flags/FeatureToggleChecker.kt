/*
 * Passes toggle queries unchanged to the given FeatureToggles repository.
 */
package app.flags

import app.featuretoggles.FeatureToggles

class FeatureToggleChecker(
    private val featureTogglesRepository: FeatureToggles
) {
    fun isEnabled(key: FeatureToggle): Boolean =
        featureTogglesRepository.isEnabled(key)
}
