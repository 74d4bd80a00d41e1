/*
 * Shared session with no token and an empty id, so hasToken is false.
 */
package com.fenlelia.messaging.core.common.data.base.session

object EmptySessionMessaging : SessionMessaging {

    override val token: String? = null

    override val id: String = ""
}
