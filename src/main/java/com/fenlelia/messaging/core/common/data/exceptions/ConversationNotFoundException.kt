/*
 * MessagingException subtype with no fields, so catch sites can tell it apart only by its type.
 */
package com.fenlelia.messaging.core.common.data.exceptions

import com.fenlelia.messaging.core.common.data.MessagingException

class ConversationNotFoundException : MessagingException()
