package pt.soldatro.core.backend.repositories.user

interface UserRepository {
    /**
     * Both ids are nullable; callers get an untyped, possibly null result.
     */
    suspend fun getUserData(adCleanId: String?, userId: String?): Any?
}
