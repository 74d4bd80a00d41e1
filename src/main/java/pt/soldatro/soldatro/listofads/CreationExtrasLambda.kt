package pt.soldatro.soldatro.listofads

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Fallback producer for ViewModel creation extras: the given producer first, then the
 * owner's defaults, then empty extras.
 */
class CreationExtrasLambda(
    private val producer: (() -> CreationExtras)?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val userProvided = producer?.invoke()
        if (userProvided != null) {
            return userProvided
        }

        // The owner is only resolved when the producer is absent or returns null.
        val owner = lazyOwner.value
        val defaultExtras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            null
        }

        // Owners without default extras get CreationExtras.Empty, so the result is never null.
        return defaultExtras ?: CreationExtras.Empty
    }
}
