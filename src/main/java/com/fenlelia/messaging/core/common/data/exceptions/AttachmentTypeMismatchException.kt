package com.fenlelia.messaging.core.common.data.exceptions

/**
 * An attachment type mismatch exception.
 */
class AttachmentTypeMismatchException : Exception()
