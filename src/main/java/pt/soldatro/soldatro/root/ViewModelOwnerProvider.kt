/*
 * Wraps any owner-returning function as a class-typed supplier, calling it afresh on each invoke.
 */
package pt.soldatro.soldatro.root

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(private val function: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = function()
}
