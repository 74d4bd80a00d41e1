/*
 * Declares the interface ConfiguratorAppFeatures implements; it has no members.
 */
package pt.soldatro.core.backend.services.featuretoggles.configuratorapp

interface ConfiguratorAppFeaturesService {
}
