package app.conversation.input

/**
 * Tells a screen how many messages are unread, following the screen's lifecycle: counting runs
 * while resumed and stops on pause and destroy.
 */
interface UnreadCountNotifier {
    fun onResume()

    fun onPause()

    fun onDestroy()

    interface UnreadCountListener {
        fun onNotificationCountChanged(count: Long)
    }
}
