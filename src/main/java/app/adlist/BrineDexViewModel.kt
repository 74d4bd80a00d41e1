/*
 * Loads a credit simulation for the UI and caches it, but only while the `CreditSimulation` toggle
 * is on; the other fields are plain UI state. A cached result is returned without calling the use
 * case again. Only a success is cached; any other result clears the cache and yields null. The
 * nested factory builds the model with the use case taken from `AppServices`.
 */
package app.adlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dorberex.CreditSimulationResult
import app.dorberex.BrineDexUseCase
import app.flags.FeatureToggle
import app.services2.AppServices
import pt.soldatro.core.models.ModelBrineDex

class BrineDexViewModel(private val getBrineDexUseCase: BrineDexUseCase): ViewModel() {
    private var simulator : ModelBrineDex? = null

    var step = 0
    var selectedIndex = -1

    var loading = false
    var expanded = false
    var term = "0"

    suspend fun loadSimulator(): ModelBrineDex? {
        // With the toggle off, this returns null and leaves any cached value as it is.
        if (AppServices.features.isEnabled(FeatureToggle.CreditSimulation)){
            simulator?.let {
                return it
            }

            return when(val result = getBrineDexUseCase.simulate("2021")) {
                is CreditSimulationResult.Success -> {
                    simulator = result.res
                    simulator
                }
                else -> {
                    simulator = null
                    null
                }
            }
        }

        return null
    }

    class BrineDexViewModelFactory: ViewModelProvider.Factory {

        /**
         * Any class that `BrineDexViewModel` is not assignable to is rejected with an exception.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(BrineDexViewModel::class.java)) {
                return BrineDexViewModel(AppServices.useCases.bonusTracker) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
