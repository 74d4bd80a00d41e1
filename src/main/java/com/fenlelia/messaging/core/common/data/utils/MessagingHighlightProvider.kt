/*
 * Defines a source of an optional highlight model, plus an IntDef listing the highlight kinds;
 * UNDEFINED is -1 so it stays outside the 0-to-4 range used by the real kinds.
 */
package com.fenlelia.messaging.core.common.data.utils

import androidx.annotation.IntDef
import com.fenlelia.messaging.core.common.data.model.HighlightModel
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

interface MessagingHighlightProvider {
    fun getHighlightModel(): HighlightModel?

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [HighlightType.UNDEFINED, HighlightType.PICTURES, HighlightType.DOCUMENTS, HighlightType.LOCATION, HighlightType.CAMERA,
    HighlightType.INTEGRATION])
    /**
     * Source retention means lint checks Int arguments against these constants at compile time,
     * and nothing of the annotation remains at runtime.
     */
    annotation class HighlightType {
        companion object {
            const val UNDEFINED = -1
            const val PICTURES = 0
            const val DOCUMENTS = 1
            const val LOCATION = 2
            const val CAMERA = 3
            const val INTEGRATION = 4
        }
    }
}
