/*
 * Reads the file at fileUrl once at construction, decodes it as UTF-8 JSON into a SignInResponse,
 * and exposes the result as a read-only session StateFlow.
 */
package config.file

import pt.soldatro.global.core.expectations.CJFileManager
import pt.soldatro.global.core.expectations.toUtf8String
import auth.model.SignInResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class FileConfigSource(
    private val fileManager: CJFileManager,
    private val fileUrl: String
) : SessionRepository {
    private val contentState = MutableStateFlow<SignInResponse?>(null)

    init {
        load(fileUrl)
    }

    private fun load(fileUrl: String) {
        // When readFile returns null, the session stays null. JSON that does not match
        // SignInResponse makes decodeFromString throw, which fails construction.
        contentState.value = fileManager.readFile(fileUrl)
            ?.toUtf8String()
            ?.let { json ->
                Json.decodeFromString(
                    SignInResponse::class.serializer(),
                    json
                )
            }
    }

    override val sessionState: StateFlow<SignInResponse?>
        get() = contentState
}
