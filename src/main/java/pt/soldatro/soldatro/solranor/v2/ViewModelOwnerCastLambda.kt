/*
 * Delegates every invocation to the wrapped provider function and returns the ViewModelStoreOwner
 * it produces.
 */
package pt.soldatro.soldatro.solranor.v2

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerCastLambda(private val ownerProvider: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProvider()
    }
}
