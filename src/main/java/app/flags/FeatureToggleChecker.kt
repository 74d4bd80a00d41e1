package app.flags

import app.featuretoggles.FeatureTogglesRepository

class FeatureToggleChecker(
    private val featureTogglesRepository: FeatureTogglesRepository
) {
    /**
     * Passes straight through to the repository and caches nothing.
     */
    fun isEnabled(key: FeatureToggle): Boolean =
        featureTogglesRepository.isEnabled(key)
}
