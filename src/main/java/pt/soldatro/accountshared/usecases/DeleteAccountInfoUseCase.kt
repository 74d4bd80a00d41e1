/*
 * Forwards account info deletion to the repository; any exception propagates to the caller.
 */
package pt.soldatro.accountshared.usecases

import pt.soldatro.accountprivate.repositories.AccountRepository

class DeleteAccountInfoUseCase(private val repository: AccountRepository) {
    suspend fun deleteAccountInfo() {
        repository.deleteAccountInfo()
    }
}
