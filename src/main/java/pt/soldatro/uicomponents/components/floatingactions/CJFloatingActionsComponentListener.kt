package pt.soldatro.uicomponents.components.floatingactions

interface CJFloatingActionsComponentListener {
    /** The main button was tapped. */
    fun onConfirmClicked()

    /** The second button, normal or anchor, was tapped. */
    fun onDismissed()
}
