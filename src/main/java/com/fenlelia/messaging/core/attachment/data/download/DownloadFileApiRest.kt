/*
 * Declares the Retrofit call that streams an attachment's bytes by object path; @Streaming leaves
 * the body unbuffered for the caller to read and close.
 */
package com.fenlelia.messaging.core.attachment.data.download

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface DownloadFileApiRest {

    @GET("api/hal/{userId}/attachments/access")
    @Streaming
    suspend fun getFile(
        @Path("userId") userId: String,
        @Query("objectPath") path: String,
    ): ResponseBody
}
