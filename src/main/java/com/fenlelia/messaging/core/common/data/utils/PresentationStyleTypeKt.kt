/*
 * Holds the values PresentationStyleType allows; JvmName fixes the class name Java callers see.
 */
@file:JvmName("PresentationStyleTypeKt")

package com.fenlelia.messaging.core.common.data.utils

const val PRESENTATION_STYLE_MODAL = "modal"
const val PRESENTATION_STYLE_CUSTOM = "custom"
