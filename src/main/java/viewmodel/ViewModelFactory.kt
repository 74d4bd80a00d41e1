/*
 * Creates ViewModels by scanning registered initializers for one whose class equals the requested
 * class exactly. When none matches, it throws IllegalArgumentException. Subclasses and
 * superclasses do not count as matches.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private vararg val initializers: Initializer<*>) : ViewModelProvider.Factory {

    // The last initializer registered for the requested class wins
    @Suppress("UNCHECKED_CAST", "TooGenericExceptionThrown")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        initializers
            .fold<Initializer<*>, T?>(null) { viewModel, initializer ->
                if (initializer.clazz == modelClass) {
                    // Every matching initializer is invoked as the fold passes it, so with
                    // duplicates the earlier ViewModels are built and then discarded.
                    initializer.initializer.invoke(extras) as? T
                } else {
                    // A non-matching entry carries forward whatever match was found before it.
                    viewModel
                }
            }
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
}
