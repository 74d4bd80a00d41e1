/*
 * Callback that receives the value text when a Button-type info row's value is tapped.
 */
package pt.soldatro.uicomponents.components.inforow

interface CJInfoRowComponentListener {

    fun onLinkClick(link: String)

}
