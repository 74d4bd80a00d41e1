/*
 * Holds one area's UI elements, their alignment and a flag for fitting the width.
 */
package com.fenlelia.messaging.core.conversation.ui

data class AreaConfiguration(
    val elements: List<UiElement>,
    val alignmentUi: AlignmentUi = AlignmentUi.CenterAlignment,
    val fitWidth: Boolean = false
)
