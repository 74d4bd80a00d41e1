/*
 * Singleton initializer that builds a fresh AccountSharedViewModel.Factory on every invocation.
 */
package pt.soldatro.soldatro.account

import androidx.lifecycle.ViewModelProvider

internal object AccountSharedViewModelFactoryInitializer : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = AccountSharedViewModel.Factory()
}
