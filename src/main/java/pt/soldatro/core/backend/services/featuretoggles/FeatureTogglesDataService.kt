/*
 * Declares a feature-toggle data service interface that has no members.
 */
package pt.soldatro.core.backend.services.featuretoggles

interface FeatureTogglesDataService {
}
