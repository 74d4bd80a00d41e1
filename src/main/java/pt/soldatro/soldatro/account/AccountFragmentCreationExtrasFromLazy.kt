/*
 * Resolves creation extras through a chain of fallbacks. It uses the optional function's result
 * first, then the lazily resolved owner's default extras, then CreationExtras.Empty.
 */
package pt.soldatro.soldatro.account

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A lazy-based implementation of extras factory
 */
@Suppress("MemberVisibilityCanBePrivate", "CAST_NEVER_SUCCEEDS")
private class AccountFragmentCreationExtrasFromLazy(
    private val function: (() -> CreationExtras?)?,
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Reading lazy.value here forces the owner's initializer only when the function is absent
        // or returns null.
        return function?.invoke() ?: run {
            (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
