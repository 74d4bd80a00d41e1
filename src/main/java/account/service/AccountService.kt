package account.service

import account.api.AccountDto

/**
 * Reads the signed-in user's account from the back-end.
 */
interface AccountService {
    suspend fun fetchAccount(): AccountDto
}
