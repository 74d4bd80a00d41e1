/*
 * Singleton supplier that builds a new AccountSharedViewModel.Factory on every invocation; no
 * factory instance is kept between calls.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import androidx.lifecycle.ViewModelProvider

import pt.soldatro.soldatro.account.AccountSharedViewModel

internal object MyAdsFragmentSharedViewModelFactory : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return AccountSharedViewModel.Factory()
    }
}
