package pt.soldatro.soldatro.account

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The owner need not implement HasDefaultViewModelProviderFactory.
 */
class OwnerCreationExtrasGetter(
    private val creationExtras: Function0<CreationExtras?>?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val explicitExtras = creationExtras?.invoke()
        // Returning here, before owner.value is read, leaves the lazy owner unresolved whenever
        // explicit extras are given.
        if (explicitExtras != null) return explicitExtras

        val ownerValue = owner.value
        // Falls back to empty extras when the owner provides no defaults.
        val owningExtras = ownerValue
            .let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras }
        return owningExtras ?: CreationExtras.Empty
    }
}
