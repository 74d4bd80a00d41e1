/*
 * Gathers class-to-lambda initializers one call at a time, then builds them into a
 * ViewModelFactory.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelFactoryBuilder {
    private val initializers = mutableListOf<Initializer<*>>()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (CreationExtras) -> T) {
        initializers += Initializer(clazz.java, initializer)
    }

    fun build(): ViewModelProvider.Factory {
        // The factory receives a copied array, so initializers added after build do not reach an
        // existing factory.
        return ViewModelFactory(*initializers.toTypedArray())
    }
}
