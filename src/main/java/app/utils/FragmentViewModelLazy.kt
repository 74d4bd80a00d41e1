package app.utils

import androidx.fragment.app.Fragment
import kotlin.coroutines.CoroutineContext

/**
 * Lazily creates a view model for this fragment, with an additional parameter
 * [coroutineContext] which is used when building the scope of the view model.
 */
fun <VM : Any> Fragment.fragmentViewModels(
    key: String,
    coroutineContext: CoroutineContext,
    builder: ViewModelCreationExtras.() -> VM
): Lazy<VM> {
    // Producers are lambdas so arguments, viewModelStore and extras are read on first access, not
    // at declaration.
    return ViewModelLazy(
        key,
        this,
        coroutineContext,
        builder,
        { arguments },
        { viewModelStore },
        { defaultViewModelCreationExtras },
    )
}
