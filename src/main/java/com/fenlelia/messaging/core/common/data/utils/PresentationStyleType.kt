/*
 * Limits annotated String values to the two presentation-style constants, checked by lint at
 * compile time.
 */
package com.fenlelia.messaging.core.common.data.utils

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@StringDef(PRESENTATION_STYLE_MODAL, PRESENTATION_STYLE_CUSTOM)
@Retention(AnnotationRetention.SOURCE)
annotation class PresentationStyleType
