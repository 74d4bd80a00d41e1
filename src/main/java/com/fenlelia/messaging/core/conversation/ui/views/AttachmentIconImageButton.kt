/*
 * An image button for attachment actions whose enabled state and visibility are gated by three
 * flags: a client flag, a server flag and a reply-box flag. A request to enable is ignored unless
 * all three are on, while disabling always goes through and retints the icon. Every visibility
 * request is recorded in visibilityState, but VISIBLE is applied only while both the server and
 * client flags are on. When the server flag turns on, the recorded value is reapplied, so a
 * VISIBLE requested earlier takes effect then.
 */
package com.fenlelia.messaging.core.conversation.ui.views

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.fenlelia.messaging.core.R

open class AttachmentIconImageButton : AppCompatImageButton {

    private var enabledColor = 0
    private var disabledColor = 0
    private var replyBoxEnabled = false
    var enableInClient = true
        set(value) {
            field = value
            if (!value) {
                isEnabled = false
                // Goes through the overridden setVisibility, which records GONE, so a later server
                // enable keeps the button hidden.
                visibility = GONE
            }
        }

    var enableFromServer = false
        set(value) {
            // Only a false-to-true change counts; setting true again does not reapply visibility.
            val becameEnabled = value && !field
            field = value
            // Reapply the recorded visibility once the server flag turns on.
            if (becameEnabled) {
                visibility = visibilityState
            }
        }
    var changeColorWhenEnable = true
    /**
     * The last visibility requested through setVisibility, kept even when it was not applied.
     */
    private var visibilityState: Int = VISIBLE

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
        enabledColor = ContextCompat.getColor(context, R.color.mc_add_attachment_enable_icon_color)
        disabledColor = ContextCompat.getColor(context, R.color.mc_add_attachment_disable_icon_color)
    }

    private fun setColorFilterLollipopAndPreviousVersions(enabled: Boolean) {
        if (drawable != null) {
            // mutate() keeps the tint from changing other users of the same drawable resource.
            val wrapper = drawable.mutate()
            wrapper.setColorFilter(if (enabled) enabledColor else disabledColor, PorterDuff.Mode.SRC_IN)

            val drawable = LayerDrawable(arrayOf(wrapper))
            drawable.setAlpha(if (enabled) 255 else 128)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // For example, with replyBoxEnabled false, setEnabled(true) returns here and the button
        // stays disabled; setEnabled(false) always passes.
        if (enabled && (!enableFromServer || !enableInClient || !replyBoxEnabled)) {
            return
        }

        // isEnabled still holds the old state because super.setEnabled runs after this, so the
        // tint changes only on a real flip.
        if (changeColorWhenEnable && isEnabled != enabled) if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            setColorFilterLollipopAndPreviousVersions(enabled)
        } else {
            setColorFilter(if (enabled) enabledColor else disabledColor, PorterDuff.Mode.SRC_IN)
        }

        super.setEnabled(enabled)
    }

    fun setReplyBoxEnable(enabled: Boolean) {
        this.replyBoxEnabled = enabled
        // Goes through setEnabled, so true takes effect only if the server and client flags also
        // allow it.
        isEnabled = enabled
    }

    override fun setVisibility(visibility: Int) {
        visibilityState = visibility
        if (enableFromServer && enableInClient) {
            super.setVisibility(visibility)
        } else if (visibility != VISIBLE) {
            super.setVisibility(visibility)
        }
    }

    /**
     * Records and applies the value under the same gating as setVisibility, so a VISIBLE value
     * shows once the server flag turns on.
     */
    fun setVisibleOnceEnableFromServer(visibility: Int) {
        visibilityState = visibility
        this.visibility = visibility
    }
}
