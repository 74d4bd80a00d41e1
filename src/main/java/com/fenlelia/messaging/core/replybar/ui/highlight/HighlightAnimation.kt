/*
 * Carries fixed highlight animation settings; DEFAULT is one shared instance built from the
 * constructor defaults.
 */
package com.fenlelia.messaging.core.replybar.ui.highlight

class HighlightAnimation(
    @JvmField val radius: Int = 8,
    @JvmField val direction: Int = 0,
    @JvmField val duration: Long = 400
) {
    companion object {
        val DEFAULT = HighlightAnimation()
    }
}
