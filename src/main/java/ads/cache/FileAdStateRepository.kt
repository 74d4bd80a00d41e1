/*
 * Stores a map from ad ID to AdState as one JSON file at a my_ads_states path inside a my_ads
 * directory, reached through a LocalDirectory. setAds turns each state into its integer-coded JSON
 * model and writes the file. getAds reads it back and rebuilds the states. Read and write errors
 * are passed to the app error reporter and swallowed, so a failed read looks the same as having no
 * stored states.
 */
package ads.cache

import android.net.Uri
import app.services2.AppServices
import app.storage2.LocalDirectory
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import pt.soldatro.core.backend.repositories.myads.AdStatePendingTransitionJsonModel

class FileAdStateRepository(private val fileManager: LocalDirectory, private val directory: Uri) : AdStore {
    private val myAdsDirectory = directory.buildUpon().appendPath("my_ads").build()
    /**
     * This path is handed to the file manager as the file itself, not as a directory that holds
     * files.
     */
    private val myAdsStatesDirectory = myAdsDirectory.buildUpon().appendPath("my_ads_states").build()

    /**
     * getAds checks this before asking the file manager, and setAds resets it to null after each
     * write.
     */
    private var cacheFile: File? = null

    init {
        // Only the my_ads directory is ensured here; setAds ensures the states file before each
        // write.
        ensureDirectory()
    }

    private fun ensureDirectory() {
        fileManager.ensureDirectory(myAdsDirectory)
    }

    private fun readStates(file: File): Map<String, AdState> {
        try {
            val mapData = file.readBytes()
            val objectMapper = ObjectMapper().apply {
                // Fields in the file that the model does not declare are ignored instead of
                // failing the whole read.
                configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            }
            // The anonymous TypeReference keeps the generic value type, so Jackson builds
            // AdStatePendingTransitionJsonModel values rather than plain maps.
            val typeRef = object : TypeReference<HashMap<String, AdStatePendingTransitionJsonModel>>() {}

            // Read the map as a dictionary of ID-State items
            val jsonMap: Map<String, AdStatePendingTransitionJsonModel> = objectMapper.readValue(mapData, typeRef)

            // Then convert JSON model to domain type
            return jsonMap.mapNotNull { (k, v) ->
                when (val adState = AdState.fromJsonModel(v)) {
                    // Entries with an unknown state code are dropped, e.g. an entry whose
                    // stateType is 9 is left out of the result.
                    null -> null
                    else -> k to adState
                }
            }.toMap()
        } catch (e: Exception) {
            // Consume the error and log it
            AppServices.errorReporter.logError(e)

            // A missing, unreadable or malformed file all end up here as an empty map.
            return mapOf()
        }
    }

    private fun writeStates(file: File, map: Map<String, AdState>) {
        try {
            // PrintWriter(file) truncates the file, so each write replaces the previous map
            // entirely.
            PrintWriter(file).use { out ->
                out.println(serializeStates(map))
            }
        } catch (e: Exception) {
            // Consume the error and log it
            AppServices.errorReporter.logError(e)
        }
    }

    private fun serializeStates(data: Map<String, AdState>): String? {
        try {
            StringWriter().use { writer ->
                // Transform data into a "Map<String, StateTypeJsonModel>"
                val jsonMap = data.map {
                    it.key to it.value.toJsonModel()
                }.toMap()
                // And save the entire object
                ObjectMapper().writeValue(writer, jsonMap)

                // Returning inside use still closes the writer before the string leaves the
                // method.
                return writer.toString()
            }
        } catch (e: Exception) {
            // Consume the error and log it
            AppServices.errorReporter.logError(e)
        }

        // Reached only when mapping or serialization threw.
        return null
    }

    override fun getAds(): Map<String, AdState> {
        // Tries the cached file, then the file manager's lookup; if neither gives a file, no
        // states are stored and an empty map is returned.
        val file = cacheFile ?: fileManager.getFile(myAdsStatesDirectory) ?: return mapOf()
        return readStates(file)
    }

    override fun setAds(map: Map<String, AdState>) {
        // Create a new file
        fileManager.ensureFile(myAdsStatesDirectory)

        // Write to the current file
        val file = fileManager.getFile(myAdsStatesDirectory) ?: return
        writeStates(file, map)
        // Clearing the cached file makes the next getAds look the file up again.
        cacheFile = null
    }
}
