/*
 * Callback the info modal calls when its close button is clicked.
 */
package pt.soldatro.soldatro.infomodal

interface InfoModalListener {
    fun onButtonClicked()
}
