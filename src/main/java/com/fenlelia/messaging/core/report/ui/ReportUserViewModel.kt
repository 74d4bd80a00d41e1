/*
 * Runs the report-user screen: it loads report reasons once at construction, merges five state
 * flows into one ReportUserState, and submits the chosen reason. The reason-required flag and send
 * status are created through handle under fixed keys, while reasons, loading and load error are
 * plain in-memory flows. A send first submits the report and, only if that succeeds, asks whether
 * the partner is blocked; either failure becomes Failure.
 */
package com.fenlelia.messaging.core.report.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.fenlelia.messaging.core.block.data.usecase.IsBlockedUseCase
import com.fenlelia.messaging.core.common.utils.getStateFlow
import com.fenlelia.messaging.core.report.data.model.ReportReasonList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import com.fenlelia.messaging.core.report.data.usecase.GetReportReasonsUseCase
import com.fenlelia.messaging.core.report.data.usecase.SubmitReportUserUseCase
import java.util.Locale

internal class ReportUserViewModel(
    private val scope: CoroutineScope,
    handle: SavedStateHandle,
    private val partnerId: String,
    private val itemId: String,
    private val itemType: String,
    private val getReportReasonsUseCase: GetReportReasonsUseCase,
    private val submitReportUserUseCase: SubmitReportUserUseCase,
    private val isBlockedUseCase: IsBlockedUseCase
) : ViewModel() {
    private val reasons = MutableStateFlow<ReportReasonList?>(value = null)
    private val reasonRequiredError = handle.getStateFlow(
        scope = scope,
        key = "reasonRequiredError",
        initialValue = false
    )
    private val isLoading = MutableStateFlow(value = true)
    private val sendStatus = handle.getStateFlow<ReportUserState.SendStatus?>(
        scope = scope,
        key = "sendStatusState",
        initialValue = null
    )
    private val reasonsError: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    init {
        scope.launch {
            // Locale.toString() gives a form such as "en_US"; a failed load leaves reasons null,
            // so submitReport does nothing afterwards.
            getReportReasonsUseCase.execute(locale = Locale.getDefault().toString()).apply {
                if (isSuccess) {
                    reasons.value = getOrNull()
                }
                // A load failure surfaces as finishWithError in the UI state.
                exceptionOrNull()?.let {
                    reasonsError.value = true
                }
            }
            // Cleared after success or failure alike, which lets displayForm turn true while no
            // send status exists.
            isLoading.value = false
        }
    }

    val uiState: Flow<ReportUserState> = combine(
        reasons,
        reasonRequiredError,
        isLoading,
        sendStatus,
        reasonsError
    ) { reasonsList, reasonRequiredError, isLoading, sendStatus, reasonsError ->
        val displayForm = !isLoading && sendStatus == null
        // Example: reasons loaded and sendStatus null gives displayForm true; once a send
        // finishes, sendStatus is non-null and the form stays hidden.
        ReportUserState(
            isReasonRequiredError = reasonRequiredError,
            displayForm = displayForm,
            finishWithError = reasonsError,
            isLoading = isLoading,
            sendStatus = sendStatus,
            reasons = reasonsList?.reasons.orEmpty().map { reason -> reason.text }
        )
    }

    // Sends the report and checks whether the user is already blocked
    fun submitReport(reasonText: String, details: String) {
        // Calls made before reasons load return silently without setting the error flag.
        val reasons = reasons.value ?: return
        // Matches on exact text; if two reasons share a text, the first wins.
        val reason = reasons.reasons.find { it.text == reasonText }
        // Set before launching, so a valid pick also clears an earlier error.
        reasonRequiredError.value = reason == null
        reason?.let {
            scope.launch {
                isLoading.value = true

                submitReportUserUseCase.execute(
                    partnerId = partnerId,
                    itemId = itemId,
                    itemType = itemType,
                    reason = it,
                    reasonAdditionalText = details,
                    locale = reasons.locale
                ).let { submitResult ->
                    val error = submitResult.exceptionOrNull()
                    // The block check runs only after a successful submit; a submit error passes
                    // through unchanged.
                    if (error == null) {
                        isBlockedUseCase.execute(partnerId = partnerId)
                    } else {
                        Result.failure(error)
                    }
                }.apply {
                    // getOrThrow cannot throw inside this branch because isSuccess was checked.
                    if (isSuccess) {
                        // The partner id is only passed on when the user is not blocked yet
                        sendStatus.value = ReportUserState.SendStatus.Success(
                            if (getOrThrow()) {
                                null
                            } else {
                                partnerId
                            }
                        )
                    }
                    exceptionOrNull()?.let {
                        sendStatus.value = ReportUserState.SendStatus.Failure
                    }
                }

                // Reset after either outcome; the form stays hidden anyway since sendStatus is now
                // set.
                isLoading.value = false
            }
        }
    }
}
