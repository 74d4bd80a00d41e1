/*
 * Holds one message template: its text, its type and optional tracking data.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dto

class MessageTemplateApiResult(
    val id: String,
    val text: String,
    val type: String,
    val trackingData: Map<String, String>?,
)
