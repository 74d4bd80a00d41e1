package app.messagestate

/**
 * Told by a message section when its text changes and when the text goes over or back under the
 * section's character limit.
 */
interface MessageSectionListener {
    fun onMessageChanged(message: String)
    fun onMessageValidityChanged(isValid: Boolean)
}
