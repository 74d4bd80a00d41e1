package pt.soldatro.soldatro.listofads

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Store provider that resolves the ViewModelStore from the lazily created owner.
 */
class ViewModelStoreLambda(
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The owner is resolved on each call, not at construction, through the same Lazy every
        // time.
        val owner = lazyOwner.value
        return owner.viewModelStore
    }
}
