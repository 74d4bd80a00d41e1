/*
 * Declares the Retrofit multipart POST used for uploads. It sends a map of named form parts plus
 * one part named file and returns the raw response body.
 */
package com.fenlelia.messaging.core.attachment.data.upload

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import kotlin.jvm.JvmSuppressWildcards

internal interface UploadFileApiRest {

    @Multipart
    @POST(" ")
    @JvmSuppressWildcards
    suspend fun uploadFile(
        @PartMap uploadFileFields: Map<String, RequestBody>,
        @Part("file") file: RequestBody,
    ): ResponseBody
}
