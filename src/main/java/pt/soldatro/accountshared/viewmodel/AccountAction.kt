/*
 * Defines the parcelable events the account view model emits: a login request, a logout carrying a
 * user id, loaded account data with its environment, or none.
 */
package pt.soldatro.accountshared.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.accountshared.models.AccountUIModel

sealed class AccountAction: Parcelable {
    @Parcelize object LoginRequest: AccountAction()
    @Parcelize class LogoutSuccess(private val userId: String): AccountAction()
    @Parcelize class AccountDataLoaded(
        private val account: AccountUIModel?,
        private val env: String
    ): AccountAction()
    @Parcelize object None: AccountAction()
}
