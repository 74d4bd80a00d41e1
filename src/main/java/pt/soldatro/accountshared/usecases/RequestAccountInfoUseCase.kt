/*
 * Forwards an account info request to the repository and returns nothing to the caller.
 */
package pt.soldatro.accountshared.usecases

import pt.soldatro.accountprivate.repositories.AccountRepository

class RequestAccountInfoUseCase(
    private val accountRepository: AccountRepository,
) {

    suspend fun requestAccountInfo() {
        accountRepository.requestAccountInfo()
    }

}
