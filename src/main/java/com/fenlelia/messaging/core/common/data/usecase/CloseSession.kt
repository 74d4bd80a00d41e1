package com.fenlelia.messaging.core.common.data.usecase

/**
 * Implemented by what keeps per-user state; closeSession drops it when the user signs out.
 */
interface CloseSession {
    fun closeSession() {}
}
