/*
 * Gives the same single FeatureToggle check in another package.
 */
package app.featuretoggles

import app.flags.FeatureToggle

interface FeatureToggles {
    fun isEnabled(key: FeatureToggle): Boolean
}
