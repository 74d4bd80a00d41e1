/*
 * Adapts a Configurator into an ItemFilter by looking up each toggle's stored override.
 */
package app.filter

import eu.fenrifen.configurator.Configurator
import app.flags.FeatureToggle

class ConfigFilter(private val configurator: Configurator) : ItemFilter {
	override fun test(key: FeatureToggle): Boolean? = configurator.getStoredOverride(key.key)
}
