/*
 * Wraps another owner supplier and forwards each call to it, returning its result unchanged.
 */
package pt.soldatro.soldatro.account

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerInvoker(private val function: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return function()
    }
}
