/*
 * A non-suspending pass-through that returns the repository's getAccountInfo result unchanged.
 */
package pt.soldatro.accountshared.usecases

import pt.soldatro.accountprivate.repositories.AccountRepository

class GetAccountInfoUseCase(private val repository: AccountRepository) {
    fun getAccountInfo() = repository.getAccountInfo()
}
