/*
 * Supplies creation extras from an explicit producer when one is given, or else from a lazily
 * supplied store owner.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasFromLazyProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    /**
     * The lazy owner is read only when there is no producer; an owner without a default factory
     * yields CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: owner.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
}
