package pt.soldatro.soldatro.listofads

import androidx.fragment.app.j0_2
import androidx.lifecycle.HasDefaultViewModelCreationExtras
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
        val owner = j0_2.a(lazyOwner)
        val defaultExtras = if (owner is HasDefaultViewModelCreationExtras) {
            owner.defaultViewModelCreationExtras
        } else {
            null
        }

        // Owners without default extras get CreationExtras.Empty, so the result is never null.
        return defaultExtras ?: CreationExtras.Empty
    }
}
