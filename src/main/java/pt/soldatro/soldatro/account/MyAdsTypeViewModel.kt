/*
 * Holds one ads-type detail together with a deduplicated flow of account state. Instances are
 * built through the nested factory, which pairs the given type with the AccountManager from
 * ServiceLocator.
 */
package pt.soldatro.soldatro.account

import account.data.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import app.cache2.ServiceLocator
import pt.soldatro.core.models.ModelMyAdsTypeDetail
import pt.soldatro.legacy.models.AccountState

class MyAdsTypeViewModel(val type: ModelMyAdsTypeDetail, private val accountManager: AccountManager) :
    ViewModel() {
    /**
     * asFlow turns the Rx2 source into a cold flow, so each collector subscribes on its own.
     * distinctUntilChanged skips any state equal to the one emitted just before it.
     */
    val accountState: Flow<AccountState> = accountManager.accountState.asFlow().distinctUntilChanged()

    class MyAdsTypeViewModelFactory(private val type: ModelMyAdsTypeDetail) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST") val viewModel =
                if (modelClass.isAssignableFrom(MyAdsTypeViewModel::class.java)) {
                    MyAdsTypeViewModel(type, ServiceLocator.getAccountManager())
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            return viewModel as T
        }
    }
}
