/*
 * Routes any throwable into one OfflineException path for display: handleError logs it under a
 * fixed tag, wraps it if it is not already an OfflineException, and hands it to the subclass's
 * showError, which can call getErrorMessage to pick a string resource.
 */
package app.messaging.errors

import app.attachment.MissingWritePermissionException
import app.error.OfflineException
import timber.log.Timber
import com.fenlelia.messaging.core.R

abstract class ErrorHandler<UI> {

    fun handleError(throwable: Throwable, ui: UI) {
        Timber.tag("MESSAGING_TAG").e(throwable)
        when {
            throwable is OfflineException -> showError(throwable, ui)
            else -> showError(OfflineException(throwable), ui)
        }
    }

    abstract fun showError(messagingException: OfflineException, ui: UI)

    /**
     * Checks run in order and the first match wins, so a chain holding both a BlockUserException
     * and an ErrorCodeException yields the blocking message; a chain that matches nothing falls
     * back to the generic message.
     */
    fun getErrorMessage(messagingException: OfflineException) = when {
        isBlockUserError(messagingException) -> R.string.mc_error_blocking_user
        isUnblockUserError(messagingException) -> R.string.mc_error_unblocking_user
        hasCauseOfType(messagingException, MissingWritePermissionException::class.java) -> R.string.mc_missing_write_permissions
        isDeleteConversationError(messagingException) -> R.string.mc_error_removing_conversation
        isConnectivityError(messagingException) -> R.string.mc_connectivity_error_message
        else -> R.string.mc_generic_error_message
    }
}
