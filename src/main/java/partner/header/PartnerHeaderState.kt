/*
 * States the partner header renders; only Loaded carries a model to bind.
 */
package partner.header

sealed class PartnerHeaderState {
    object Loading : PartnerHeaderState()
    object Empty : PartnerHeaderState()
    class Loaded(val uiModel: PartnerHeaderModel) : PartnerHeaderState()
}
