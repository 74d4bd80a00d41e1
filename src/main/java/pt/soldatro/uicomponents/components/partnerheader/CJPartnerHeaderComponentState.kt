package pt.soldatro.uicomponents.components.partnerheader

/**
 * [CJPartnerHeaderComponent] states
 */
sealed class CJPartnerHeaderComponentState {

    /**
     * State to manage the Loading state
     */
    object Loading : CJPartnerHeaderComponentState()

    /**
     * State to manage the Failed state
     */
    object Failed : CJPartnerHeaderComponentState()

    /**
     * State to manage the success
     * @property uiModel Component model to be consumed when the state is Success.
     */
    class Success(
        val uiModel: CJPartnerHeaderComponentUIModel
    ) : CJPartnerHeaderComponentState()
}
