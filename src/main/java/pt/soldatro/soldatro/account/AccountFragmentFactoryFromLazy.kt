/*
 * Chooses the ViewModel factory for a lazily resolved store owner. It uses the owner's default
 * factory when the owner provides one, and otherwise the fragment's own default factory.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A lazy-based implementation of the factory retriever.
 */
@Suppress("MemberVisibilityCanBePrivate", "CAST_NEVER_SUCCEEDS")
private class AccountFragmentFactoryFromLazy(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Forces the lazy owner on the first call; later calls get the same instance back from
        // Lazy.
        val storeOwner = lazy.value
        // An owner without HasDefaultViewModelProviderFactory makes the safe cast yield null,
        // which selects the fragment fallback.
        return (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
