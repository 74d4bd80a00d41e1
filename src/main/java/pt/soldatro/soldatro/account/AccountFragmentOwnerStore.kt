/*
 * Delegates store-owner lookup to the wrapped function and calls it afresh on every invoke, so any
 * caching belongs to that function.
 */
package pt.soldatro.soldatro.account

import androidx.lifecycle.ViewModelStoreOwner

/**
 * An owner-based implementation of a store.
 */
@Suppress("MemberVisibilityCanBePrivate")
private class AccountFragmentOwnerStore(
    private val function: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return function()
    }
}
