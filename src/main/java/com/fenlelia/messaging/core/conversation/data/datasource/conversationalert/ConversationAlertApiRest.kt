/*
 * Retrofit declaration of the HTTP call that deletes one alert of a conversation.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.conversationalert

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Path

interface ConversationAlertApiRest {
    /**
     * Each path value is put into its matching placeholder; Response<Unit> means the reply body is
     * ignored and only the status is read.
     */
    @DELETE("api/hal/{userId}/conversations/{conversationId}/alerts/{alertId}")
    suspend fun deleteAlert(
        @Path("userId") userId: String,
        @Path("conversationId") conversationId: String,
        @Path("alertId") alertId: String,
    ): Response<Unit>
}
