/*
 * Thin wrapper that forwards both calls to the Retrofit AutoReplyApiRest. Reading returns the
 * parsed configuration directly. Saving returns the raw Response<Void>, so callers must check its
 * status themselves.
 */
package com.fenlelia.messaging.core.autoreply.data.datasource

import com.fenlelia.messaging.core.conversation.data.datasource.dto.AutoReplyConfigurationApiRequest
import com.fenlelia.messaging.core.conversation.data.datasource.dto.AutoReplyConfigurationApiResult
import retrofit2.Response

class AutoReplyApiClient(private val autoReplyApiRest: AutoReplyApiRest) {

    suspend fun getAutoReplyConfig(userId: String): AutoReplyConfigurationApiResult =
        autoReplyApiRest.getAutoReplyConfig(userId)

    suspend fun saveAutoReplyConfig(
        userId: String,
        autoReplyConfiguration: AutoReplyConfigurationApiRequest
    ): Response<Void> = autoReplyApiRest.saveAutoReplyConfig(userId, autoReplyConfiguration)
}
