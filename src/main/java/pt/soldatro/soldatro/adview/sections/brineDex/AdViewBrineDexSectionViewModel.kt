/*
 * A ViewModel that loads a ModelBrineDex for one category once, when it is created, and publishes
 * it through a read-only flow. The result is null when the CreditSimulation toggle is off or the
 * use case reports either kind of error. The nested Factory builds the ViewModel with the use case
 * taken from Container.
 */
package pt.soldatro.soldatro.adview.sections.brineDex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.brineDex.GetBrineDexResult
import pt.soldatro.core.backend.usecases.brineDex.GetBrineDexUseCase
import pt.soldatro.core.models.ModelBrineDex

class AdViewBrineDexSectionViewModel(
    private val categoryId: String,
    private val getBrineDexUseCase: GetBrineDexUseCase
    ) : ViewModel() {

    // =============================================================================================
    // Properties
    // =============================================================================================

    private val simulatorStateFlow = MutableStateFlow<ModelBrineDex?>(null)
    /**
     * The flow starts as null and stays null until the init fetch finishes, so collectors see the
     * same value while loading, when disabled and after a failure.
     */
    val readOnlySimulatorFlow: Flow<ModelBrineDex?> = simulatorStateFlow.asStateFlow()

    /**
     * The factory can build only this ViewModel class, and any other requested class ends in the
     * exception below.
     */
    class Factory(private val categoryId: String): ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(AdViewBrineDexSectionViewModel::class.java)) {
                return AdViewBrineDexSectionViewModel(
                    categoryId = categoryId,
                    getBrineDexUseCase = Container.useCases.brineDexUseCase) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    // =============================================================================================
    // Init
    // =============================================================================================

    init {
        // The fetch runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
        // it completes, and it runs once per ViewModel instance.
        viewModelScope.launch {
            simulatorStateFlow.emit(fetchSimulator(categoryId))
        }
    }

    // =============================================================================================
    // Data Fetching
    // =============================================================================================

    suspend fun fetchSimulator(categoryId: String): ModelBrineDex? {
        // The toggle is checked first, so the use case is never called while CreditSimulation is
        // disabled.
        if (!Container.featureToggles.isEnabled(FeatureKey.CreditSimulation)) {
            return null
        }

        // Both error results become null, so callers cannot tell a recoverable error from an
        // unrecoverable one.
        return when (val result = getBrineDexUseCase.getBrineDex(categoryId)) {
            is GetBrineDexResult.Success -> result.simulator
            is GetBrineDexResult.RecoverableError -> null
            GetBrineDexResult.UnrecoverableError -> null
        }
    }
}
