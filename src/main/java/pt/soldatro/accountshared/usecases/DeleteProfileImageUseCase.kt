/*
 * Requests deletion of the profile image and swallows any exception, so callers get no signal of
 * failure.
 */
package pt.soldatro.accountshared.usecases

import pt.soldatro.accountprivate.repositories.AccountRepository

class DeleteProfileImageUseCase(private val repository: AccountRepository) {
    suspend fun deleteProfileImage() {
        try {
            repository.deleteProfileImage()
        } catch (_: Exception) {
        }
    }
}
