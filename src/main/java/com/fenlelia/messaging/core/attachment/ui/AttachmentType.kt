/*
 * Marker annotation, kept only in source, placed on attachment type Int values.
 */
package com.fenlelia.messaging.core.attachment.ui

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class AttachmentType
