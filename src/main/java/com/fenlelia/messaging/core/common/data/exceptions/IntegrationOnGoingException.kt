package com.fenlelia.messaging.core.common.data.exceptions

import com.fenlelia.messaging.core.common.data.MessagingException

/**
 * Thrown when an integration is ongoing.
 */
object IntegrationOnGoingException : MessagingException()
