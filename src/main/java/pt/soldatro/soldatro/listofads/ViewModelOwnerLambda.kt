package pt.soldatro.soldatro.listofads

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Producer that returns the ViewModelStoreOwner supplied by [producer].
 */
class ViewModelOwnerLambda(
    private val producer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    /**
     * Calls the producer on every invoke; the owner is never cached here.
     */
    override fun invoke(): ViewModelStoreOwner = producer()
}
