package com.fenlelia.messaging.core.replybar.ui.highlight

/**
 * When a highlight closes: on a touch inside it and/or outside it, and whether that touch is
 * consumed or still reaches the views below.
 */
class ClosePolicy(val inside: Boolean, val outside: Boolean, val consume: Boolean) {

    class Builder(private val inside: Boolean, private val outside: Boolean, private val consume: Boolean) {
        fun build() = ClosePolicy(inside, outside, consume)
    }

    companion object {
        val TOUCH_INSIDE_NO_CONSUME = Builder(inside = true, outside = false, consume = false)
    }
}
