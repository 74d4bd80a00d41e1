/*
 * A send button that tints its icon with an enabled or a disabled color whenever its enabled state
 * is set. Each constructor loads both colors from resources.
 */
package com.fenlelia.messaging.core.conversation.ui.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.fenlelia.messaging.core.R

class SendImageButton : AppCompatImageButton {

    private var enabledColor = 0
    private var disabledColor = 0

    constructor(context: Context) : super(context) {
        loadColors(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadColors(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadColors(context)
    }

    private fun loadColors(context: Context) {
        enabledColor = ContextCompat.getColor(context, R.color.mc_send_message_enabled_color)
        disabledColor = ContextCompat.getColor(context, R.color.mc_send_message_disabled_color)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Applied on every call, even when the state is unchanged. SRC_IN replaces the icon's
        // color but keeps its shape and alpha.
        setColorFilter(if (enabled) enabledColor else disabledColor, PorterDuff.Mode.SRC_IN)
    }
}
