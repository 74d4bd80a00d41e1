/*
 * Reads the lazy owner, creating it on first use, and returns that owner's ViewModelStore on every
 * call.
 */
package pt.soldatro.soldatro.solranor.v2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
