/*
 * Three closed outcomes: Empty with no data, Success holding an AccountUpdateReply, and Error
 * holding a nullable message. A when over them needs no else branch.
 */
package pt.soldatro.core.backend.usecases.account.models

import androidx.annotation.Keep
import pt.soldatro.legacy.models.AccountUpdateReply

@Keep
sealed class ModelNewPasswordResult {
    object Empty : ModelNewPasswordResult()

    class Success(val accountData: AccountUpdateReply): ModelNewPasswordResult()
    class Error(val message: String?): ModelNewPasswordResult()
}
