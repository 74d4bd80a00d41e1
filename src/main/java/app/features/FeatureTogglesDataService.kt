/*
 * Answers, one key per call, whether a given FeatureToggle is on.
 */
package app.features

import app.flags.FeatureToggle

interface FeatureTogglesDataService {
    fun isEnabled(key: FeatureToggle): Boolean
}
