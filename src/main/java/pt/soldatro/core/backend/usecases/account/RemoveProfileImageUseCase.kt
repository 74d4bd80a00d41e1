/*
 * Holds an AccountRepository and declares no members that use it.
 */
package pt.soldatro.core.backend.usecases.account

import pt.soldatro.core.backend.repositories.account.AccountRepository

class RemoveProfileImageUseCase(private val accountRepository: AccountRepository) {
}
