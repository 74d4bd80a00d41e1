/*
 * Loads the account profile into an editable copy and publishes each outcome as a
 * NotificationsAction. load fills updateInfo and emits DataLoaded or Failed. enableWnl then passes
 * that copy to updateAccount with its notifications replaced by just "wnl", so a loaded ["promo",
 * "wnl"] is sent as ["wnl"] with address, phone and location unchanged. updateAccount turns the
 * use case response into APIValidationFailed or Success.
 */
package pt.soldatro.accountshared.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.accountprivate.models.ModelUpdateAccountProfileInfo
import pt.soldatro.accountprivate.models.UpdateAccountProfileInfoResponse
import pt.soldatro.accountshared.usecases.GetAccountInfoUseCase
import pt.soldatro.accountshared.usecases.RequestAccountInfoUseCase
import pt.soldatro.accountshared.usecases.UpdateAccountProfileInfoUseCase
import pt.soldatro.global.core.expectations.ViewModel

class NotificationsViewModel(
    private val updateAccountProfileInfoUseCase: UpdateAccountProfileInfoUseCase,
    private val requestAccountInfoUseCase: RequestAccountInfoUseCase,
    private val getAccountInfoUseCase: GetAccountInfoUseCase
): ViewModel() {
    @ExperimentalSerializationApi
    object Factory

    /**
     * A replay of 1 lets a collector that subscribes late still receive the most recent action.
     */
    private val mutableActions = MutableSharedFlow<NotificationsAction>(1)
    val actions: SharedFlow<NotificationsAction> = mutableActions

    /**
     * Stays null until load succeeds. enableWnl dereferences it with !!, so calling enableWnl
     * earlier throws NullPointerException.
     */
    private var updateInfo: ModelUpdateAccountProfileInfo? = null

    /***
     * Others
     *
     ***/

    private fun performAction(action: NotificationsAction) {
        // Emitting in a new coroutine lets callers that are not in a coroutine publish without
        // suspending.
        viewModelScope.launch {
            mutableActions.emit(action)
        }
    }

    /***
     * Api calls
     *
     ***/

    /**
     * Load profile info
     */
    internal fun load() {
        viewModelScope.launch {
            getAccountInfoUseCase.getAccountInfo().let {
                val accountInfo: ModelAccount? = it.value
                // A null account emits Failed and leaves updateInfo unchanged.
                if (accountInfo != null) {
                    // Update local updateInfo
                    updateInfo = ModelUpdateAccountProfileInfo(
                        address = accountInfo.address,
                        phone = accountInfo.phone,
                        location = accountInfo.location,
                        notifications = accountInfo.notifications ?: emptyList()
                    )
                    // Null notifications become an empty list, both in updateInfo and in the
                    // emitted DataLoaded.
                    performAction(
                        NotificationsAction.DataLoaded(notifications = accountInfo.notifications ?: emptyList())
                    )
                } else performAction(NotificationsAction.Failed(Error("Account not found")))
            }
        }
    }

    /**
     * Update profile info
     */
    internal fun updateAccount(info: ModelUpdateAccountProfileInfo) {
        viewModelScope.launch {
            // Any response type other than Failed or Success emits nothing.
            updateAccountProfileInfoUseCase.updateAccountProfileInfo(info).let { response ->
                // Handle response
                if(response is UpdateAccountProfileInfoResponse.Failed)
                    performAction(NotificationsAction
                        .APIValidationFailed(generalError = "N\u00e3o foi poss\u00edvel atualizar o seu perfil. Tente novamente."))
                else if(response is UpdateAccountProfileInfoResponse.Success) {
                    // Fresh account info is requested before Success is emitted, so listeners see
                    // Success only after that request call returns.
                    requestAccountInfoUseCase.requestAccountInfo()
                    performAction(NotificationsAction.Success)
                }
            }
        }
    }

    /**
     * Keeps only the Wnl notification enabled on the loaded profile info
     */
    internal fun enableWnl() = this.updateAccount(this.updateInfo!!.copy(notifications = listOf(UserNotificationType.Wnl.value)))

    companion object
}
