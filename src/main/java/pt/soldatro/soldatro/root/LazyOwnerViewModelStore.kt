/*
 * Returns the store of the lazily supplied owner; the owner is created on the first invoke, not at
 * construction.
 */
package pt.soldatro.soldatro.root

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class LazyOwnerViewModelStore(private val ownerLazy: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
