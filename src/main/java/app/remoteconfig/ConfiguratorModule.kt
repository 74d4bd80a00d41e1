package app.remoteconfig

import configurator.Configurator
import featuretoggles.ConfiguratorFeatureTogglesService

/**
 * Implementation of [ConfiguratorFeatureTogglesService] holding a [Configurator].
 */
class ConfiguratorModule(
    private val configurator: Configurator
) : ConfiguratorFeatureTogglesService
