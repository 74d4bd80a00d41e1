/*
 * Picks the view-model factory for a lazily resolved owner, preferring the owner's default factory
 * and falling back to the fragment's.
 */
package pt.soldatro.soldatro.root

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class LazyOwnerProviderFactory(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        // Owners not implementing HasDefaultViewModelProviderFactory yield null here, which
        // selects the fragment's factory.
        val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
