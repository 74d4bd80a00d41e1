package pt.soldatro.uicomponents.components.partnerheader

/**
 * CJPartnerHeaderComponent Listener interface to manage events between the
 * component and the class that calls it.
 * */
interface CJPartnerHeaderComponentListener {

    /**
     *
     * onPrimaryAction Method Called when the View is clicked.
     */
    fun onPrimaryAction()

    /**
     *
     * onSecondaryAction Method called when the Email button is clicked.
     */
    fun onSecondaryAction()
}
