/*
 * Returns the view-model store of a lazily supplied owner, reading the Lazy's value on each call
 * rather than at construction.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreFromLazyProvider(private val owner: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
