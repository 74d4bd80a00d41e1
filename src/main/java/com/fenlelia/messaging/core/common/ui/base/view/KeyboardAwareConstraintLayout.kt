package com.fenlelia.messaging.core.common.ui.base.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Tells its listeners when the soft keyboard shows or hides, judged by how much of the window the
 * visible frame loses (more than a quarter means a keyboard).
 */
class KeyboardAwareConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val listeners = mutableListOf<(Boolean) -> Unit>()

    var isKeyboardShown: Boolean = false
        private set

    fun addListener(listener: (Boolean) -> Unit) {
        listeners += listener
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val visible = Rect().also { getWindowVisibleDisplayFrame(it) }
        val screenHeight = rootView.height
        val shown = screenHeight > 0 && screenHeight - visible.bottom > screenHeight / 4
        if (shown != isKeyboardShown) {
            isKeyboardShown = shown
            listeners.forEach { it(shown) }
        }
    }
}
