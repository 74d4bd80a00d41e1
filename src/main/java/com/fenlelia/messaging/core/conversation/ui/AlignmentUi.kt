package com.fenlelia.messaging.core.conversation.ui

/**
 * Each object maps to a horizontal constraint bias in CustomAreaRecyclerView: start 0, center 0.5,
 * end 1.
 */
sealed class AlignmentUi {

    /**
     * It will be horizontally centered.
     */
    object CenterAlignment : AlignmentUi()

    /**
     * It will be horizontally aligned to the start (which is left for LTR languages).
     */
    object StartAlignment : AlignmentUi()

    /**
     * It will be horizontally aligned to the end (which is right for LTR languages).
     */
    object EndAlignment : AlignmentUi()
}
