/*
 * Declares callbacks for a primary action and for a dismissal of the availability section
 * component.
 */
package pt.soldatro.uicomponents.components.availabilitysection

interface CJAvailabilitySectionComponentListener {

    fun onPrimaryAction()
    fun onDismiss()
}
