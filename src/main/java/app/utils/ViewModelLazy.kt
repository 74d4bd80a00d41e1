/*
 * Resolves a ScopedViewModel by key from the owner's ViewModelStore on first access and hands back
 * the object it wraps. The store keeps the wrapper, so a later lazy with the same key and store
 * gets the same object. The factory and builder only run when the store has none.
 */
package app.utils

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.coroutines.CoroutineContext

/**
 * Like [androidx.lifecycle.ViewModelLazy], but with an additional parameter
 * [coroutineContext] which is used when building the scope of the view model.
 */
internal class ViewModelLazy<VM : Any>(
    private val key: String,
    private val owner: SavedStateRegistryOwner,
    private val coroutineContext: CoroutineContext,
    private val builder: ViewModelCreationExtras.() -> VM,
    private val defaultArgsProducer: () -> Bundle?,
    private val storeProducer: () -> ViewModelStore,
    private val extrasProducer: () -> CreationExtras,
) : Lazy<VM> {
    private var cachedValue: VM? = null

    /**
     * The producers are called here rather than at construction, so arguments, store and extras
     * are read at first access.
     */
    private fun createViewModel(): VM {
        val factory =
            SavedStateViewModelFactory(
                owner, defaultArgsProducer(), coroutineContext, builder)
        @Suppress("UNCHECKED_CAST")
        return ViewModelProvider(
                storeProducer(),
                factory,
                extrasProducer(),
            )
            .get(key, ScopedViewModel::class.java)
            .viewModel as VM
    }

    /**
     * Only the first read goes to the provider; later reads return the cached object.
     */
    override val value: VM
        get() = cachedValue ?: createViewModel().also { cachedValue = it }

    /**
     * True only after value has been read once.
     */
    override fun isInitialized(): Boolean = cachedValue != null
}
