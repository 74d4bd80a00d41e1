/*
 * Returns the ViewModelStore of a lazily resolved owner. The first invoke runs the lazy
 * initializer, and later calls reuse that owner.
 */
package pt.soldatro.soldatro.account

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A lazy-based implementation of the store retriever.
 */
@Suppress("MemberVisibilityCanBePrivate", "CAST_NEVER_SUCCEEDS")
private class AccountFragmentStoreFromLazy(
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return lazy.value.viewModelStore
    }
}
