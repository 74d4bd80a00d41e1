/*
 * Holds an AccountApi reference, but declares no members that use it.
 */
package app.account

import account.service.AccountApi

class AccountUseCases(
    private val accountRepository: AccountApi
)
