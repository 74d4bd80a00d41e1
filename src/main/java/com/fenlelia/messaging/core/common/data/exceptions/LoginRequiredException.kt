/*
 * Internal singleton RuntimeException with no message or cause, shared by every throw.
 */
package com.fenlelia.messaging.core.common.data.exceptions

internal object LoginRequiredException : RuntimeException()
