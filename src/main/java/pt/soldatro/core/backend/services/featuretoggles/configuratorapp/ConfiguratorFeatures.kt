package pt.soldatro.core.backend.services.featuretoggles.configuratorapp

import eu.fenrifen.configurator.ConfiguratorFeature
import pt.soldatro.configuration.models.FeatureToggles

/**
 * One configurator entry per local toggle: the toggle key as code and description, its local value
 * as the default.
 */
fun configuratorFeatures(toggles: FeatureToggles): List<ConfiguratorFeature> =
    toggles.toggles.map { (key, enabled) -> ConfiguratorFeature(key, key, enabled) }
