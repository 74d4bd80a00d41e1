package com.fenlelia.messaging.core.report.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Representation of state of the Report User screen
 *
 * @property reasons The list of strings which user can select as a type.
 * @property displayForm Flag indicating if form is displayed.
 * @property isReasonRequiredError Flag indicating if user has not selected
 * any item and submitted form.
 * @property isLoading Is the screen in loading/progress mode
 * @property finishWithError Is the screen should be closed and generic error toast
 * should be shown.
 * @property sendStatus Result of the user reporting.
 */
data class ReportUserState(
    val reasons: List<String> = emptyList(),
    val displayForm: Boolean = false,
    val isReasonRequiredError: Boolean = false,
    val isLoading: Boolean = true,
    val finishWithError: Boolean = false,
    val sendStatus: SendStatus? = null
) {
    /**
     * Possible status of the user reporting operation
     */
    sealed interface SendStatus : Parcelable {
        /**
         * Successful user reporting.
         * @param partnerId The user partner ID.
         */
        @Parcelize
        data class Success(val partnerId: String?) : SendStatus

        /**
         * Error while user reporting.
         */
        @Parcelize
        object Failure : SendStatus
    }
}
