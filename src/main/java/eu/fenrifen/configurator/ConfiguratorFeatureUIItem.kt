/*
 * Pairs a feature with its selection state for display, which may be null.
 */
package eu.fenrifen.configurator

data class ConfiguratorFeatureUIItem(
    val feature: ConfiguratorFeature,
    val isSelected: Boolean?
)
