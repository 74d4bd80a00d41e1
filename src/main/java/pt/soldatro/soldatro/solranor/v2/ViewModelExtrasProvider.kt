package pt.soldatro.soldatro.solranor.v2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Private class to handle CreationExtras logic
private class ViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * The owner is resolved only when the producer is missing or returns null, so a custom
     * producer never forces the lazy owner.
     */
    override fun invoke(): CreationExtras {
        // 1. If a custom producer is provided, use it.
        extrasProducer?.invoke()?.let { return it }

        // 2. Otherwise, try to get defaults from the owner.
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            // Owners without default extras get Empty, never null.
            CreationExtras.Empty
        }
    }
}
