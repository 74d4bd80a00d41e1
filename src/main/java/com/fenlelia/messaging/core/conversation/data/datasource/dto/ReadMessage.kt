package com.fenlelia.messaging.core.conversation.data.datasource.dto

import sd.c_2

/**
 * Request body whose read flag defaults to true.
 */
internal data class ReadMessage(
    @c_2("read") val read: Boolean = true,
)
