/*
 * Uploads the given bytes as the profile image through the repository and returns nothing, whether
 * or not the upload works.
 */
package pt.soldatro.accountshared.usecases

import pt.soldatro.accountprivate.repositories.AccountRepository

class UpdateProfileImageUseCase(
    private val accountRepository: AccountRepository,
) {

    suspend fun updateProfileImage(data: ByteArray) {
        try {
            accountRepository.updateProfileImage(data)
        } catch (exception: Exception) {
            // Upload failures are ignored
        }
    }

}
