package com.fenlelia.messaging.core.rtm.source.result

import sd.c_2

@Suppress("ConstructorParameterNaming")
internal data class XmppCredentialsApiResult(
    @c_2("xmppUser") val xmppUser: XmppCredentialsApiResultUser
)
