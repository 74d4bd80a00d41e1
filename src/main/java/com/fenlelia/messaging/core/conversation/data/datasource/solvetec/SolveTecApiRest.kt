package com.fenlelia.messaging.core.conversation.data.datasource.solvetec

import com.fenlelia.messaging.core.conversation.data.datasource.solvetec.dto.SolveTecApiResult
import retrofit2.http.GET
import retrofit2.http.Path

interface SolveTecApiRest {
    @GET("api/users/{partnerId}/trust_signals")
    suspend fun getSolveTec(@Path("partnerId") partnerId: String): SolveTecApiResult
}
