/*
 * Loads feature toggles from a JSON stream once, at construction. The whole stream is read and
 * closed, decoded with the platform default charset, and parsed by Jackson into a string-keyed map
 * that stays empty if reading or parsing fails.
 */
package pt.soldatro.core.backend.services.featuretoggles.file

import com.fasterxml.jackson.databind.ObjectMapper

import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.services.featuretoggles.FeatureTogglesDataService

class FeatureTogglesFileService(inputStream: InputStream) : FeatureTogglesDataService {

    private val sourceStream: InputStream
    private var toggles: Map<String, Any> = emptyMap()

    init {
        sourceStream = inputStream
        try {
            val buffer = inputStream.readBytes()
            inputStream.close()
            val text = String(buffer, Charset.defaultCharset())
            val objectMapper = ObjectMapper()
            // Keep the empty map when the JSON does not hold an object
            val map = objectMapper.readValue(text, Map::class.java) as? Map<String, Any>
            if (map != null) {
                toggles = map
            }
        } catch (e: IOException) {
            Container.logger.log(e)
        }
    }
}
