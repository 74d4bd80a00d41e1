/*
 * Keeps the sign-in session in a state flow backed by a JSON file at a fixed path. The file is
 * read once at construction, and each persist either rewrites and rereads the file or clears state
 * and deletes it.
 */
package pt.soldatro.authenticationprivate.repositories.session

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import pt.soldatro.authenticationprivate.models.ModelSignInResponse
import pt.soldatro.global.core.expectations.CJFileManager
import pt.soldatro.global.core.expectations.toUtf8Bytes
import pt.soldatro.global.core.expectations.toUtf8String

@InternalSerializationApi
internal class SessionRepositoryImpl(
    private val fileManager: CJFileManager,
    private val fileUrl: String
) : SessionRepository {

    /**
     * Starts as null, so observers see no session until the file is loaded.
     */
    private val sessionState: MutableStateFlow<ModelSignInResponse?> = MutableStateFlow(null)

    init {
        // Runs on construction, so a readable file populates the session right away, and a
        // malformed one makes decoding throw.
        loadSession(fileUrl)
    }

    private fun loadSession(file: String) {
        // A null read result leaves the session null instead of failing.
        sessionState.value = fileManager.readFile(file)?.toUtf8String()?.let {
            Json.decodeFromString(ModelSignInResponse::class.serializer(), it)
        }
    }

    private fun deleteSession(file: String) {
        fileManager.deleteFile(file)
    }

    private fun writeSession(file: String, session: ModelSignInResponse) {
        val jsonEncodedSession = Json.encodeToString(ModelSignInResponse::class.serializer(), session)
        fileManager.writeFile(file, jsonEncodedSession.toUtf8Bytes())
    }

    override val session: StateFlow<ModelSignInResponse?>
        get() = sessionState

    override fun persistSession(value: StateFlow<ModelSignInResponse?>) {
        // Only the flow's current value is used here; later emissions from that flow are not
        // observed.
        value.value?.let {
            writeSession(fileUrl, it)
            // Rereading after the write means the state holds the decoded file contents rather
            // than the passed object.
            loadSession(fileUrl)
        } ?: run {
            // The state is cleared before the file is deleted, so observers see null even if the
            // deletion fails.
            sessionState.value = null
            deleteSession(fileUrl)
        }
    }
}
