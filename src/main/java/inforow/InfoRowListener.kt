/*
 * Listener interface whose one method receives the clicked link's string.
 */
package inforow

interface InfoRowListener {
    fun onLinkClicked(link: String)
}
