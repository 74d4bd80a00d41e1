/*
 * Wraps the blocking REST calls and turns HTTP outcomes into results or exceptions. Block and
 * unblock get raw responses that internalProcess checks by status code. The block check reads a
 * parsed body and treats a 404 error as not blocked.
 */
package com.fenlelia.messaging.core.block.data.datasource

import com.fenlelia.messaging.core.common.data.exceptions.IntegrationOnGoingException
import com.fenlelia.messaging.core.common.data.exceptions.LoginRequiredException
import com.fenlelia.messaging.core.common.data.utils.Mockable
import retrofit2.HttpException
import retrofit2.Response
import java.net.HttpURLConnection
import java.net.ProtocolException

@Mockable
class BlockApiClient(
    private val blockingApiRest: BlockingApiRest,
) {

    companion object {
        const val BLOCK_USER_OK_RESULT_STATUS = 200
        const val CHECK_USER_BLOCKED_NOT_FOUND_STATUS = 404
    }

    suspend fun blockUser(userId: String, blockedUserId: String) {
        val response = blockingApiRest.blockUser(userId, blockedUserId)
        internalProcess(response)
    }

    suspend fun isUserBlocked(userId: String, blockedUserId: String): Boolean {
        return try {
            blockingApiRest.isBlocked(userId, blockedUserId).isBlockedUser
        } catch (httpException: HttpException) {
            // A 404 means no block record exists, so the answer is false. Any other HTTP error is
            // rethrown, and errors that are not HTTP errors are not caught here.
            if (httpException.code() != CHECK_USER_BLOCKED_NOT_FOUND_STATUS) {
                throw httpException
            }
            false
        }
    }

    suspend fun unblockUser(userId: String, blockedUserId: String) {
        val response = blockingApiRest.unblockUser(userId, blockedUserId)
        internalProcess(response)
    }

    /**
     * The 401 and 403 checks must come first because those codes are also unsuccessful and would
     * otherwise end as ProtocolException; any 2xx passes.
     */
    private fun internalProcess(response: Response<Unit>) {
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw LoginRequiredException
        }
        if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
            throw IntegrationOnGoingException
        }
        if (!response.isSuccessful) {
            throw ProtocolException("Invalid status. Expected 200. Got: ${response.code()}")
        }
    }
}
