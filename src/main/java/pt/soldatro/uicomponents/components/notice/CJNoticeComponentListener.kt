package pt.soldatro.uicomponents.components.notice

/**
 * A [pt.soldatro.uicomponents.components.notice.CJNoticeComponent] interface to manage the interaction between a [pt.soldatro.uicomponents.components.notice.CJNoticeComponent] and the class that calls it.
 */
interface CJNoticeComponentListener {

    /**
     * Method called when the user taps on the button.
     */
    fun onDismiss()
}
