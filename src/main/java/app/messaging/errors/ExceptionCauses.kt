/*
 * Classifies errors by what their cause chains contain: most predicates pass one exception class
 * to hasCauseOfType, while hasUnauthorizedCause walks the chain and applies isUnauthorizedError to
 * each link. The ConnectivityManager extensions read the active network and treat a null manager
 * as disconnected.
 */
package app.messaging.errors

import android.net.ConnectivityManager
import app.conversation.exceptions.ErrorCodeException
import app.conversation.exceptions.MissingConversationException
import app.error.OfflineException
import app.messaging.isNotNull
import app.network.NetworkException
import com.fenlelia.messaging.core.conversation.data.model.exceptions.BlockUserException
import com.fenlelia.messaging.core.conversation.data.model.exceptions.DeleteConversationException
import com.fenlelia.messaging.core.conversation.data.model.exceptions.UnblockUserException

fun isBlockUserError(e: Throwable): Boolean {
    return hasCauseOfType(e, BlockUserException::class.java)
}

/**
 * Walks the cause chain of [e] and tells whether any of its elements is an instance of [c].
 */
fun hasCauseOfType(e: Throwable, c: Class<*>): Boolean {
    var error: Throwable? = e
    // The walk starts at e itself, so e can match on its own, and it stops when a link's cause is
    // null.
    while (error.isNotNull())
    {
        if (c.isInstance(error))
            return true

        error = error!!.cause
    }
    return false
}

/**
 * Any ErrorCodeException in the chain counts, whatever code it carries.
 */
fun isConnectivityError(throwable: Throwable): Boolean {
    return hasCauseOfType(throwable, ErrorCodeException::class.java)
}

fun isDeleteConversationError(throwable: Throwable): Boolean {
    return hasCauseOfType(throwable, DeleteConversationException::class.java)
}

fun isUnauthorizedError(throwable: Throwable): Boolean {
    if (hasCauseOfType(throwable, MissingConversationException::class.java)) {
        return true
    }
    // Only this throwable is checked for a status code, so 401 or 403 return true and 404 returns
    // false; hasUnauthorizedCause applies this check to each nested link.
    if (throwable is NetworkException) {
        return throwable.errorCode == 401 || throwable.errorCode == 403
    }
    return false
}

/**
 * Walks the cause chain of [e] and tells whether any of its elements is an unauthorized error.
 */
fun hasUnauthorizedCause(e: OfflineException): Boolean {
    var error: Throwable? = e
    while (error.isNotNull())
    {
        if (isUnauthorizedError(error!!))
            return true

        error = error.cause
    }
    return false
}

fun ConnectivityManager?.isNotConnected(): Boolean {
    return !isConnected()
}

fun ConnectivityManager?.isConnected(): Boolean {
    // The safe calls make a null manager or a missing active network yield false, and a network
    // that is still connecting counts as connected.
    return this?.activeNetworkInfo?.isConnectedOrConnecting == true
}

fun isUnblockUserError(e: Throwable): Boolean {
    return hasCauseOfType(e, UnblockUserException::class.java)
}
