/*
 * Keeps the pager screen's state and loads credit simulation data. getCreditInfo returns null
 * while the CreditSimulation feature is off and returns the cached value if one exists. Otherwise
 * it calls the use case and caches a success, while either error gives null and leaves the cache
 * empty, so the next call tries again.
 */
package pt.soldatro.soldatro.addetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.brineDex.GetBrineDexResult
import pt.soldatro.core.backend.usecases.brineDex.GetBrineDexUseCase
import pt.soldatro.core.models.ModelBrineDex

class AdDetailPagerFragmentViewModel(
    private val getBrineDexUseCase: GetBrineDexUseCase
) : ViewModel() {

    var selectedPosition = 0
    var creditEnabled = false
    var simulatorVisible = false

    /**
     * Stays -1 until a caller assigns an index.
     */
    var currentIndex: Int = -1
    var amount: String = "0"

    private var simulator: ModelBrineDex? = null


    suspend fun getCreditInfo(): ModelBrineDex? {
        if (Container.instance.featureToggles.isEnabled(FeatureKey.CreditSimulation).not()) return null
        if (simulator != null) return simulator

        val result = getBrineDexUseCase.getBrineDex("2021")
        // The when covers all three result kinds, so a new result kind must be added here.
        simulator = when (result) {
            is GetBrineDexResult.Success -> result.simulator
            is GetBrineDexResult.RecoverableError -> null
            GetBrineDexResult.UnrecoverableError -> null
        }

        return simulator
    }

    /**
     * Builds this ViewModel with the BrineDex use case from Container. Requesting any other class
     * throws IllegalArgumentException.
     */
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return if (modelClass.isAssignableFrom(AdDetailPagerFragmentViewModel::class.java)) {
                AdDetailPagerFragmentViewModel(
                    Container.instance.useCases.provideBrineDex()
                ) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
