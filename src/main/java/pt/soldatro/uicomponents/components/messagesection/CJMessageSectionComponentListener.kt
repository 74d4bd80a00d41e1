/*
 * Callbacks for message text edits and for reaching the character limit.
 */
package pt.soldatro.uicomponents.components.messagesection

interface CJMessageSectionComponentListener {
    fun onMessageChanged(message: String)
    fun onMaxCharactersReached(reachedMaxCharacters: Boolean)
}
