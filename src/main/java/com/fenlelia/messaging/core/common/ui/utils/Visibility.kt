/*
 * Marker annotation that is kept only in source and dropped at compile time.
 */
package com.fenlelia.messaging.core.common.ui.utils

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class Visibility
