/*
 * Keeps a feature toggles repository but declares no members that read it.
 */
package pt.soldatro.core.utils

import pt.soldatro.core.backend.repositories.featuretoggles.FeatureTogglesRepository

class Features constructor(private val featureTogglesRepository: FeatureTogglesRepository)
