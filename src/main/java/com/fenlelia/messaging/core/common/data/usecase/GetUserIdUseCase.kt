package com.fenlelia.messaging.core.common.data.usecase

import com.fenlelia.messaging.core.common.data.base.session.SessionProvider
import com.fenlelia.messaging.core.common.data.exceptions.LoginRequiredException

/**
 * The messaging id of the signed-in user; throws LoginRequiredException without a session token.
 */
class GetUserIdUseCase(private val sessionProvider: SessionProvider) {
    suspend operator fun invoke(): String {
        val session = sessionProvider.provideSession()
        if (session == null || !session.hasToken || session.id.isEmpty()) throw LoginRequiredException
        return session.id
    }
}
