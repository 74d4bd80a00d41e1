/*
 * Loads a JSON object of flag names to booleans once, in the constructor, which also closes the
 * stream. isEnabled then looks each name up in that map and treats any unknown key as off.
 * toFeatures returns every loaded entry as a ConfiguratorFeature.
 */
package config.json

import app.features.FeatureTogglesDataService
import app.flags.FeatureToggle
import app.services2.AppServices
import com.fasterxml.jackson.databind.ObjectMapper
import eu.fenrifen.configurator.ConfiguratorFeature
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

/**
 * reads configuration from JSON file and implements config
 */

class JsonFeatureConfig(private val inputStream: InputStream) : FeatureTogglesDataService {

    private var features: Map<String, Boolean> = mapOf()

    init {
        // Jackson's parse errors extend IOException, so malformed JSON is also logged here;
        // features then stays empty and every flag reads as off.
        try {
            val bytes = inputStream.readBytes()
            inputStream.close()

            val json = String(bytes, Charset.defaultCharset())
            val mapper = ObjectMapper()
            val readValue = mapper.readValue(json, Map::class.java)
            val x = readValue as? Map<String, Boolean>
            if (x != null) features = x
        } catch (e: IOException) {
            AppServices.errorReporter.logError(e)
        }

    }

    override fun isEnabled(key: FeatureToggle): Boolean =
        features[key.key] ?: false


    fun toFeatures(): List<ConfiguratorFeature> {
        val list = mutableListOf<ConfiguratorFeature>()

        features.forEach {
            list.add(ConfiguratorFeature(it.key , it.key, it.value))
        }

        return list
    }
}
