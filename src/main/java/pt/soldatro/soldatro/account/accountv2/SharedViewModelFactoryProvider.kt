/*
 * Singleton supplier that builds a new AccountSharedViewModel.Factory on every invocation, for use
 * wherever a factory producer is expected.
 */
package pt.soldatro.soldatro.account.accountv2

import androidx.lifecycle.ViewModelProvider

import pt.soldatro.soldatro.account.AccountSharedViewModel

internal object SharedViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return AccountSharedViewModel.Factory()
    }
}
