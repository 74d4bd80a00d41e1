/*
 * Defines the parcelable states that the notifications view model publishes to its screen.
 */
package pt.soldatro.accountshared.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class NotificationsAction: Parcelable {
    @Parcelize
    object Loading : NotificationsAction()
    @Parcelize
    object Close : NotificationsAction()
    @Parcelize
    object Success: NotificationsAction()
    @Parcelize
    data class APIValidationFailed(val generalError: String?) : NotificationsAction()
    @Parcelize
    data class Failed(val error: Error) : NotificationsAction()

    /**
     * Carries the account's notification values as stored on the profile, which is an empty list
     * when the account has none.
     */
    @Parcelize
    data class DataLoaded(val notifications: List<String>) : NotificationsAction()
}
