package config.file

import app.network3.FileManager
import app.network3.toUtf8String
import auth.model.SignInResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.l0_2

class FileConfigSource(
    private val fileManager: FileManager,
    private val fileUrl: String
) : SessionRepository {
    private val contentState = MutableStateFlow<SignInResponse?>(null)

    /**
     * The file is read once, during construction, so later changes to it are not seen.
     */
    init {
        load(fileUrl)
    }

    private fun load(fileUrl: String) {
        // When read returns null, sessionState reports null.
        contentState.value = fileManager.read(fileUrl)
            ?.toUtf8String()
            ?.let { json ->
                wh.a_2.d.d(
                    rh.l_2.b(SignInResponse::class),
                    json
                )
            }
    }

    override val sessionState: l0_2<SignInResponse?>
        get() = contentState
}
