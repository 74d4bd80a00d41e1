package pt.soldatro.uicomponents.components.notifyuser

/**
 *
 * CJNotifyUserComponentListener component interface to define the events that a class should handle.
 *
 */
interface CJNotifyUserComponentListener {

    /**
     *
     * Method called when the user confirms the action.
     */
    fun onConfirm()

    /**
     *
     * Method called when the user dismiss the component.
     */
    fun onDismiss()
}
