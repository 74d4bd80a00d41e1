package com.fenlelia.messaging.core.common.data.exceptions

/**
 * Server exception.
 *
 * @property code the server error code, [UNDEFINED_CODE] if unknown.
 */
class ServerException(val code: Int = UNDEFINED_CODE, message: String? = null) : Exception(message) {
    /**
     * Holds the sentinel used when the server sends no error code.
     */
    companion object {
        const val UNDEFINED_CODE = -1
    }
}
