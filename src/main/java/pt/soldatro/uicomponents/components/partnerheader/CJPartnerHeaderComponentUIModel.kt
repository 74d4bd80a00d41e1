package pt.soldatro.uicomponents.components.partnerheader

/**
 * [CJPartnerHeaderComponent] UI Model Class.
 * @property logo Url for the partner logo.
 * @property name Name to be shown in the component.
 * @property since Any additional information to be shown in the component.
 * @property localization Localization information to be shown to the user.
 * @property isOpen Boolean to indicate if the Shop is open or not.
 * @property hidePartnerInfo Boolean to indicate whether or not the partner info button is visible.
 */
class CJPartnerHeaderComponentUIModel(
    val logo: String?,
    val name: String,
    val since: String,
    val localization: String,
    val isOpen: Boolean?,
    val hidePartnerInfo: Boolean
) {

    /**
     * The default has no logo and empty texts. isOpen is null, which hides the open state, and
     * hidePartnerInfo is true, which hides the info text.
     */
    companion object {

        /**
         * Generates a default partner header component UI Model
         */
        fun getDefault() = CJPartnerHeaderComponentUIModel(null, "", "", "", null, true)
    }
}
