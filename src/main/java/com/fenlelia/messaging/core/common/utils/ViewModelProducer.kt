package com.fenlelia.messaging.core.common.utils

import androidx.fragment.app.Fragment
import kotlin.coroutines.CoroutineContext

@PublishedApi
internal const val DEFAULT_KEY = "ViewModelProducerDefaultKey"

/**
 * Extension method to the [Fragment] class which will allow creating an instance of a
 * [ViewModel] by using a [CoroutineContext] and a builder function.
 */
inline fun <reified VM> Fragment.viewModel(
    coroutineContext: CoroutineContext,
    noinline builder: (extras: ViewModelCreationExtras) -> VM
): Lazy<VM> {
    // The key joins the prefix with the view model class name, so each view model type gets its
    // own entry in the fragment's store.
    return viewModel(
        key = DEFAULT_KEY + VM::class.java.name,
        coroutineContext = coroutineContext,
        builder = builder
    )
}

/**
 * Extension method to the [Fragment] class which will allow creating an instance of a
 * [ViewModel] by using a [CoroutineContext] and a builder function.
 */
fun <VM> Fragment.viewModel(
    key: String,
    coroutineContext: CoroutineContext,
    builder: (extras: ViewModelCreationExtras) -> VM
): Lazy<VM> {
    // Arguments, store and extras are passed as lambdas, so they are read only when invoked, not
    // when this Lazy is created.
    return ViewModelLazy(
        key,
        this,
        coroutineContext,
        builder,
        { arguments },
        { viewModelStore },
        { defaultViewModelCreationExtras }
    )
}
