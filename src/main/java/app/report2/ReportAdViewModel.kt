/*
 * Drives a report-an-ad screen. sendReport wraps the fixed listId and reportKind with the user's
 * message in a ListNotice and sends it through the use case for the current account in
 * viewModelScope. The outcome reaches the UI through the action and loading LiveData. The nested
 * factory supplies a default use case from AppServices when none is given.
 */
package app.report2

import ads.model.ListNotice
import ads.model.ReportAdResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.services2.AppServices
import kotlinx.coroutines.launch
import app.cache2.ServiceLocator
import pt.soldatro.soldatro.base.Action
import pt.soldatro.soldatro.report.ReportAction
import app.report3.ReportAdUseCase

class ReportAdViewModel(private val listId: String, private val reportKind: String, private val reportAdUseCase: ReportAdUseCase) : ViewModel() {

    private val mutableAction = MutableLiveData<Action<ReportAction>>()
    val action: LiveData<Action<ReportAction>> = mutableAction

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Starts as true, so the screen begins disabled until setDisabled is called.
     */
    private val mutableDisabled = MutableLiveData(true)
    val disabled: LiveData<Boolean> = mutableDisabled

    fun setDisabled(isMessageEmpty: Boolean) {
        // The flag is inverted, so setDisabled(true) sets disabled to false and setDisabled(false)
        // sets it to true.
        mutableDisabled.value = !isMessageEmpty
    }

    fun sendReport(message: String) {
        // With no account id the call returns at once, with no loading change and no action
        // posted.
        val accountId = ServiceLocator.getUserSession().getAccountId() ?: return
        viewModelScope.launch {
            try {
                mutableLoading.value = true
                val result = reportAdUseCase.sendReport(ListNotice(listId, reportKind, message), accountId)
                // Any result other than ReportAdResult.Success is reported as RetryableError.
                if (result == ReportAdResult.Success) {
                    mutableAction.value = Action(ReportAction.Success)
                } else {
                    mutableAction.value = Action(ReportAction.RetryableError)
                }
                mutableLoading.value = false
            } catch (e: Exception) {
                // A thrown exception is reported as UnrecoverableError, and loading is reset here
                // as well, since the line after the call in the try block is skipped.
                mutableAction.value = Action(ReportAction.UnrecoverableError)
                mutableLoading.value = false
            }
        }
    }

    /**
     * The use case defaults to AppServices.useCases.alertTracker, so a caller only needs to pass
     * the list id and the report kind.
     */
    class ReportAdViewModelFactory(private val listId: String, private val reportKind: String, private val reportAdUseCase: ReportAdUseCase = AppServices.useCases.alertTracker) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked: a ReportAdViewModel is returned whatever modelClass is asked
            // for.
            @Suppress("UNCHECKED_CAST")
            return ReportAdViewModel(listId, reportKind, reportAdUseCase) as T
        }
    }

    companion object
}
