/*
 * Server type names that MessageTypeMapper returns for internal message types.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.mapper

const val API_TEMPLATE_MESSAGE = "ApiTemplateMessage"

const val API_LOCATION_MESSAGE = "ApiLocationMessage"

const val API_TEXT_MESSAGE = "ApiTextMessage"
