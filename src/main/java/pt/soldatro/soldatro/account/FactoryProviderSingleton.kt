/*
 * Builds a new AccountViewModel2.Factory on every call rather than reusing one.
 */
package pt.soldatro.soldatro.account

import androidx.lifecycle.ViewModelProvider

internal object FactoryProviderSingleton : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return AccountViewModel2.Factory()
    }
}
