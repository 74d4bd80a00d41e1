/*
 * A Lazy that gets a wrapped object from a ViewModelStore under a fixed key and caches it. The
 * first read builds a ViewModelProvider with ViewModelFactory, and later reads reuse the cache.
 */
package com.fenlelia.messaging.core.common.utils

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.coroutines.CoroutineContext

internal class ViewModelLazy<out VM>(
    private val key: String,
    private val owner: SavedStateRegistryOwner,
    private val coroutineContext: CoroutineContext,
    private val builder: (ViewModelCreationExtras) -> VM,
    private val defaultArgsProducer: () -> Bundle?,
    private val storeProducer: () -> ViewModelStore,
    private val extrasProducer: () -> CreationExtras,
) : kotlin.Lazy<VM> {
    private var cached: VM? = null

    private fun createViewModel(): VM {
        // The store gives back an existing wrapper for this key, so builder runs only when no
        // wrapper is stored under it yet.
        @Suppress("UNCHECKED_CAST")
        return ViewModelProvider(
            store = storeProducer(),
            factory = ViewModelFactory(
                owner,
                defaultArgsProducer(),
                coroutineContext,
                builder,
            ),
            defaultCreationExtras = extrasProducer(),
        ).get(key, ViewModelWrapper::class.java).viewModel as VM
    }

    /**
     * The cache check is not synchronized.
     */
    override val value: VM
        get() = cached ?: createViewModel().apply { cached = this }

    override fun isInitialized(): Boolean = cached != null
}
