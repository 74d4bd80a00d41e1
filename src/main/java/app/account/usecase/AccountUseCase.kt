/*
 * Stores an AccountRepository and a SessionRepository privately; the class body is empty.
 */
package app.account.usecase

import service.AccountRepository
import config.file.SessionRepository

class AccountUseCase(private val repository: AccountRepository,
                     private val sessionRepository: SessionRepository)
{
}
