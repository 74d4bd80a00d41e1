package com.fenlelia.messaging.core.common.ui.utils.views.image

import android.content.Context
import android.util.AttributeSet
import com.github.chrisbanes.photoview.PhotoView

/**
 * The zoomable image of the picture preview. A zoomed-in image is moved by a drag, so the pager
 * that holds it stops paging while isImageMoved is true.
 */
class ZoomableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : PhotoView(context, attrs) {

    fun isImageMoved(): Boolean = scale > minimumScale
}
