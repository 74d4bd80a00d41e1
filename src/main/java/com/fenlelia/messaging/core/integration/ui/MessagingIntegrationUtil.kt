/*
 * Key names and null-safe readers that pull integration message fields out of a Message's
 * typeAttributes map and style values out of an IntegrationAction's extraInfo map. Each reader
 * returns null when the receiver or its map is null, and otherwise returns whatever the map's get
 * gives for the key. Callers can therefore chain them on nullable messages without their own
 * checks.
 */
package com.fenlelia.messaging.core.integration.ui

import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.integration.data.model.IntegrationAction

const val INTEGRATION_MESSAGE_HEADER = "header"
const val INTEGRATION_MESSAGE_IMAGE = "image"
/**
 * The integration name is stored under "scope", so renaming this key changes what
 * extractIntegrationMessageIntegrationName finds.
 */
const val INTEGRATION_MESSAGE_INTEGRATION_NAME = "scope"
const val INTEGRATION_MESSAGE_LINK_LABEL = "label"
const val INTEGRATION_MESSAGE_LINK_URL = "link"
const val INTEGRATION_MESSAGE_SUB_TEXT = "subText"
const val INTEGRATION_MESSAGE_TEXT = "text"
/**
 * Looked up in both maps: in a Message's typeAttributes and in an IntegrationAction's extraInfo.
 */
const val INTEGRATION_PRESENTATION_STYLE = "presentationStyleMobile"
const val INTEGRATION_ACTION_STYLE = "style"

/**
 * For example, a null message gives null without touching typeAttributes, and a message whose map
 * has no "header" entry also gives null.
 */
fun Message?.extractIntegrationMessageHeader() =
    this?.typeAttributes?.get(INTEGRATION_MESSAGE_HEADER)

fun Message?.extractIntegrationMessageImage() =
    this?.typeAttributes?.get(INTEGRATION_MESSAGE_IMAGE)

fun Message?.extractIntegrationMessageIntegrationName() =
    this?.typeAttributes?.get(INTEGRATION_MESSAGE_INTEGRATION_NAME)

fun Message?.extractIntegrationMessageLinkLabel() =
    this?.typeAttributes?.get(INTEGRATION_MESSAGE_LINK_LABEL)

fun Message?.extractIntegrationMessageLinkUrl() =
    this?.typeAttributes?.get(INTEGRATION_MESSAGE_LINK_URL)

fun Message?.extractIntegrationMessageSubText() =
    this?.typeAttributes?.get(INTEGRATION_MESSAGE_SUB_TEXT)

fun Message?.extractIntegrationMessageText() = this?.typeAttributes?.get(INTEGRATION_MESSAGE_TEXT)

fun Message?.extractPresentationStyle() = this?.typeAttributes?.get(INTEGRATION_PRESENTATION_STYLE)

/**
 * Declared String? explicitly, while the Message readers above take their return type from
 * typeAttributes.
 */
fun IntegrationAction?.extractStyle(): String? = this?.extraInfo?.get(INTEGRATION_ACTION_STYLE)

fun IntegrationAction?.extractPresentationStyle(): String? = this?.extraInfo?.get(INTEGRATION_PRESENTATION_STYLE)
