/*
 * Defines the map key under which a message's template id is stored.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

const val TEMPLATE_ID_KEY = "templateId"
