/*
 * Gson model for a response whose "xmppUser" object holds the XMPP user's credentials.
 */
package com.fenlelia.messaging.core.rtm.source.result

import com.google.gson.annotations.SerializedName

@Suppress("ConstructorParameterNaming")
internal data class XmppCredentialsApiResult(
    @SerializedName("xmppUser") val xmppUser: XmppCredentialsApiResultUser
)
