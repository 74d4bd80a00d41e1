package com.fenlelia.messaging.core.integration.ui

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.fenlelia.messaging.core.R

/**
 * An integration shown as an icon button: its custom icon, else the icon at its URL, tinted like
 * the integration actions.
 */
class IntegrationImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageButton(context, attrs) {

    fun displayIcon(iconUrl: String?, customIcon: Int?, iconUrlExtension: String) {
        when {
            customIcon != null -> setImageResource(customIcon)
            iconUrl != null -> Glide.with(this).load(iconUrl + iconUrlExtension).into(this)
            else -> setImageDrawable(null)
        }
        setColorFilter(ContextCompat.getColor(context, R.color.mc_conversation_integration_action_image_color), PorterDuff.Mode.SRC_IN)
    }
}
