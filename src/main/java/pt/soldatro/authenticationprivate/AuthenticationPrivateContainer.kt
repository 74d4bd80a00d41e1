/*
 * Holds one shared container whose session repository and file manager are set by initialize.
 * getInstance always returns the same eagerly created object, so initialize must run before either
 * property is read.
 */
package pt.soldatro.authenticationprivate

import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.authenticationprivate.repositories.session.SessionRepositoryImpl
import pt.soldatro.global.core.expectations.CJFileManager

@InternalSerializationApi
class AuthenticationPrivateContainer {

    /**
     * Reading this before initialize throws UninitializedPropertyAccessException, and a second
     * initialize call replaces both properties.
     */
    lateinit var sessionRepository: SessionRepository
    lateinit var fileManager: CJFileManager

    fun initialize(
        fileManager: CJFileManager,
        sessionFileUrl: String
    ) {
        this.fileManager = fileManager
        this.sessionRepository = SessionRepositoryImpl(fileManager, sessionFileUrl)
    }

    companion object {
        private val instance: AuthenticationPrivateContainer = AuthenticationPrivateContainer()

        @JvmStatic
        fun getInstance(): AuthenticationPrivateContainer = instance
    }
}
