/*
 * Retrofit API that POSTs an RtmCredentialsBody to api/hal/{userId}/xmpp, with the user id in the
 * path, and returns XMPP credentials.
 */
package com.fenlelia.messaging.core.rtm.source

import com.fenlelia.messaging.core.rtm.source.result.XmppCredentialsApiResult

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface XmppCredentialsApiRest {
    @POST("api/hal/{userId}/xmpp")
    suspend fun getCredentials(
        @Path("userId") userId: String,
        @Body fakeBody: RtmCredentialsBody
    ): XmppCredentialsApiResult
}
