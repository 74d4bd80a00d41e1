package pt.soldatro.soldatro.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx2.asFlow
import pt.soldatro.core.models.ModelMyAdsTypeDetail
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager

/**
 * Holds one tab's type detail and exposes the account state as a Flow, converted from the
 * AccountManager's Rx stream, with consecutive equal values dropped. Factory builds it from the
 * tab type and the ServiceLocator's account manager, and it throws for any other requested class.
 */
@ExperimentalCoroutinesApi
class MyAdsListingFragmentViewModel(
    val type: ModelMyAdsTypeDetail,
    private val accountManager: AccountManager
) : ViewModel() {

    val accountState = accountManager.accountState.asFlow().distinctUntilChanged()

    class Factory(private val type: ModelMyAdsTypeDetail): ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return if (modelClass.isAssignableFrom(MyAdsListingFragmentViewModel::class.java)) {
                MyAdsListingFragmentViewModel(type, ServiceLocator.getAccountManager()) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
