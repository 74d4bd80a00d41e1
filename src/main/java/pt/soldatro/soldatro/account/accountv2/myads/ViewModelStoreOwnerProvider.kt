/*
 * Adapts a producer function into a provider of a view-model store owner, calling the producer
 * again on every invoke.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreOwnerProvider(private val producer: Function0<ViewModelStoreOwner>) :
    Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer()
}
