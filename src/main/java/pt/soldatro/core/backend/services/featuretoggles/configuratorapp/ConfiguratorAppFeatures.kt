/*
 * Implements the memberless features interface, holding a Configurator given at construction.
 */
package pt.soldatro.core.backend.services.featuretoggles.configuratorapp

import eu.fenrifen.configurator.Configurator

class ConfiguratorAppFeatures(private val configurator: Configurator): ConfiguratorAppFeaturesService {
}
