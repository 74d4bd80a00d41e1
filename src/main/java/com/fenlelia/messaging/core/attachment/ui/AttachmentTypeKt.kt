/*
 * Int codes for attachment sources, with -1 for undefined. Java sees them as statics of
 * AttachmentTypeKt.
 */
@file:JvmName("AttachmentTypeKt")

package com.fenlelia.messaging.core.attachment.ui

const val ATTACHMENT_TYPE_UNDEFINED = -1
const val ATTACHMENT_TYPE_PICTURES = 0
const val ATTACHMENT_TYPE_DOCUMENTS = 1
const val ATTACHMENT_TYPE_LOCATION = 2
const val ATTACHMENT_TYPE_CAMERA = 3
