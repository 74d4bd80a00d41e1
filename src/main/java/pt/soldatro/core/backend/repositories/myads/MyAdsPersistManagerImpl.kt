/*
 * Persists pending ad state transitions as a JSON object in a file under a my_ads subdirectory of
 * the given directory. Construction ensures that subdirectory exists. load resolves the states
 * file and parses it, and save ensures the file exists before overwriting it. Both paths go
 * through Jackson, mapping each transition to its JSON model and back. Failures are logged and
 * swallowed, not thrown.
 */
package pt.soldatro.core.backend.repositories.myads

import android.net.Uri
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.io.use
import pt.soldatro.core.backend.CJFileManager
import pt.soldatro.core.backend.container.Container

class MyAdsPersistManagerImpl(
        private val fileManager: CJFileManager,
        private val directory: Uri
) : MyAdsPersistManager {
    private val adsUri: Uri = directory.buildUpon().appendPath("my_ads").build()
    /**
     * The states file sits inside adsUri, the directory ensured at construction.
     */
    private val statesUri: Uri = adsUri.buildUpon().appendPath("my_ads_states").build()
    private var cacheFile: File? = null


    private fun ensureDirectory() {
        fileManager.ensureDirectory(adsUri)
    }

    /**
     * Any read or parse failure is logged and yields an empty map. Unknown JSON properties are
     * ignored, and entries with unknown state codes are dropped by the mapNotNull step.
     */
    private fun loadMap(file: File): Map<String, AdStatePendingTransition> =
            try {
                file.readBytes().let {
                    val objectMapper = ObjectMapper().also {
                        it.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    }

                    objectMapper.readValue<HashMap<String, AdStatePendingTransitionJsonModel>>(it, object : TypeReference<HashMap<String, AdStatePendingTransitionJsonModel>>() {})
                            .mapNotNull { entry ->
                                // Entries with an unknown state type are skipped
                                (AdStatePendingTransition.fromJsonModel(entry.value)
                                        ?: return@mapNotNull null)
                                        .let { Pair(entry.key, it) }
                            }
                            .toMap()
                }
            }
            catch (exception: Exception) {
                Container.logger.log(exception)
                mapOf()
            }

    private fun writeMap(file: File, map: Map<String, AdStatePendingTransition>) {
        try {
            PrintWriter(file).use {
                it.println(map.serialize())
            }
        }
        catch (e: Exception) {
            Container.logger.log(e)
        }
    }

    private fun Map<String, AdStatePendingTransition>.serialize(): String? =
            try {
                StringWriter().use {
                    // Each transition is written as its JSON model, so the file holds one object
                    // keyed by the map's string keys.
                    ObjectMapper().writeValue(it, map { Pair(it.key, it.value.toJsonModel()) }.toMap())
                    it.toString()
                }
            }
            catch (e: Exception) {
                Container.logger.log(e)
                null
            }

    init {
        ensureDirectory()
    }

    /**
     * Uses cacheFile when it is set, otherwise resolves the states file. A file that can't be
     * resolved gives an empty map.
     */
    override fun load(): Map<String, AdStatePendingTransition> =
            cacheFile.let { it ?: fileManager.getFile(statesUri) }?.let { loadMap(it) }
                    ?: mapOf()

    override fun save(map: Map<String, AdStatePendingTransition>) {
        fileManager.ensureFile(statesUri)

        // If the file can't be resolved, save returns early without clearing cacheFile.
        fileManager.getFile(statesUri)?.let {
            writeMap(it, map)
        } ?: return

        cacheFile = null
    }
}
