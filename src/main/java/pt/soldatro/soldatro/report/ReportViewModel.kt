/*
 * Holds the report form's state and sends the report. submitReport reads the signed-in account id,
 * calls ReportAdUseCase in viewModelScope and publishes the outcome as a ReportAction on actions,
 * with isLoading set around the call. The view drives submitEnabled through updateSubmitEnabled.
 * Factory supplies the ad id, report kind and use case, and takes the use case from Container by
 * default.
 */
package pt.soldatro.soldatro.report

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.advertisement.ReportAdUseCase
import pt.soldatro.core.models.ModelReportAdRequest
import pt.soldatro.core.models.ResponseState
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.ServiceLocator

internal class ReportViewModel(
    private val listId: String,
    private val reportKind: String,
    private val reportAdUseCase: ReportAdUseCase
) : ViewModel() {

    companion object

    private var _actions = MutableLiveData<Action<ReportAction>>()
    val actions: LiveData<Action<ReportAction>> = _actions

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Starts true, so submitting is allowed before any character-limit update arrives.
     */
    private val _submitEnabled = MutableLiveData<Boolean>(true)
    val submitEnabled: LiveData<Boolean> = _submitEnabled

    fun updateSubmitEnabled(reachedCharacterLimit: Boolean) {
        _submitEnabled.value = !reachedCharacterLimit
    }

    fun submitReport(message: String) {
        // With no account id, the method returns without a request, loading change or action.
        val accountId = ServiceLocator.getAccountManager().accountId ?: return

        viewModelScope.launch {
            try {
                _isLoading.value = true
                val result = reportAdUseCase.reportAd(
                    request = ModelReportAdRequest(
                        listId = listId,
                        reportKind = reportKind,
                        description = message
                    ),
                    userId = accountId
                )
                // Any response other than Success maps to RetryableError; only a thrown exception
                // yields UnrecoverableError.
                when (result) {
                    ResponseState.Success -> _actions.value = Action(ReportAction.Success)
                    else -> _actions.value = Action(ReportAction.RetryableError)
                }
                _isLoading.value = false
            } catch (e: Exception) {
                _actions.value = Action(ReportAction.UnrecoverableError)
                // Loading is cleared on both paths, so the progress state does not stay on after a
                // failure.
                _isLoading.value = false
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal class Factory constructor(
        private val listId: String,
        private val reportKind: String,
        private val reportAdUseCase: ReportAdUseCase = Container.useCases.getReportAdUseCase()
    ) : ViewModelProvider.Factory {
        /**
         * Always builds a ReportViewModel whatever modelClass asks for; the Suppress annotation
         * covers the unchecked cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ReportViewModel(
                listId,
                reportKind,
                reportAdUseCase
            ) as T
        }
    }
}
