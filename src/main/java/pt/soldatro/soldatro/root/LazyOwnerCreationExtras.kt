/*
 * Resolves creation extras for a lazily supplied owner: a given producer wins, otherwise the
 * owner's defaults are used.
 */
package pt.soldatro.soldatro.root

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

/**
 * Reading value forces the lazy owner; owners without default-factory support give
 * CreationExtras.Empty.
 */
private fun Lazy<ViewModelStoreOwner>.getOrCreateExtras(): CreationExtras {
    val owner = value
    return if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
}

class LazyOwnerCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: ownerLazy.getOrCreateExtras()
    }
}
