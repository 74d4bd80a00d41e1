/*
 * Turns blocking REST calls into suspend functions that raise exceptions on error statuses. send
 * and remove pass their response to checkResponse. exists catches a NetworkException instead and
 * treats 404 as absence. No dispatcher switch happens here, so each call runs on whatever thread
 * the caller is using.
 */
package net.ixtemex

import app.conversation.exceptions.EmptyConversationException
import app.conversation.exceptions.MissingConversationException
import network.ApiResponse
import network.NetworkException
import java.net.ProtocolException

open class ApiClient(
    private val blockingApiRest: BlockingApiRest
) {
    // region Actions

    open suspend fun send(id: String, code: String) {
        val serverResponse = blockingApiRest.send(id, code)
        checkResponse(serverResponse)
    }

    open suspend fun exists(id: String, code: String): Boolean {
        // A 404 means the item is absent and returns false; any other NetworkException propagates
        // unchanged.
        fun handleNotFound(e: NetworkException): Boolean {
            if (e.statusCode == 404) {
                return false
            }

            throw e
        }

        return try {
            // The status is not checked on this path, and a normal response returns its value
            // directly.
            blockingApiRest.exists(id, code).value
        } catch (e: NetworkException) {
            handleNotFound(e)
        }
    }

    open suspend fun remove(id: String, code: String) {
        val serverResponse = blockingApiRest.remove(id, code)
        checkResponse(serverResponse)
    }

    // endregion

    // region Checks

    companion object

    /**
     * The checks run in order. 401 and 403 map to conversation exceptions before the generic
     * check, and any other failure, such as 500, gives "Expected 200. Got: 500" even though every
     * successful code passes.
     */
    private fun checkResponse(response: ApiResponse<Unit>) {
        if (response.code == 401) {
            throw MissingConversationException.create()
        }

        if (response.code == 403) {
            throw EmptyConversationException.create()
        }

        if (!response.isSuccessful) {
            throw ProtocolException("Invalid status. Expected 200. Got: ${response.code}")
        }
    }

    // endregion
}
