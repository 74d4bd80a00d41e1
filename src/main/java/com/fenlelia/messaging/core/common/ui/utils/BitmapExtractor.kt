/*
 * Contract for turning a vector drawable resource into a Bitmap, where null is an allowed result.
 */
package com.fenlelia.messaging.core.common.ui.utils

import android.content.Context
import android.graphics.Bitmap

interface BitmapExtractor {
    fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap?
}
