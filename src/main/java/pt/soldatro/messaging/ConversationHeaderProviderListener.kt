/*
 * Callback for taps on the conversation safety header.
 */
package pt.soldatro.messaging

internal interface ConversationHeaderProviderListener {
    fun onHeaderClick()
}
