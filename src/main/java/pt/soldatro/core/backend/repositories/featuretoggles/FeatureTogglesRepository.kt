/*
 * An empty interface with no members, implemented by the Remote Config repository.
 */
package pt.soldatro.core.backend.repositories.featuretoggles

interface FeatureTogglesRepository
