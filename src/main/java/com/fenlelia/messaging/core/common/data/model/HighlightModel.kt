package com.fenlelia.messaging.core.common.data.model

import androidx.annotation.StyleRes

/**
 * What the host app wants highlighted in the reply bar: a HighlightType, the integration when the
 * type is INTEGRATION, and the style of the tooltip.
 */
data class HighlightModel(
    val highlightType: Int,
    val integrationName: String? = null,
    @StyleRes val style: Int,
)
