/*
 * Holds the section list and display flags for an ad view as a sealed set of three states that
 * share the same constructor fields. The empty state carries no ad model. The preview and partner
 * states each carry an AdViewUIModel and an optional ModelBrineDex. getAdViewUIModel reads the
 * model without the caller checking which state it has.
 */
package app.adview2

import app.adview.sections.JaldaDorType
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.core.models.ModelPartner
import pt.soldatro.soldatro.adview.model.AdViewUIModel

sealed class SectionsState(
    val sections: List<JaldaDorType>,
    val isMain: Boolean,
    val isHeaderShown: Boolean,
    val isFooterShown: Boolean,
    val isCreditVisible: Boolean,
    val isExpanded: Boolean,
    val title: String?,
) {
    /**
     * Shows no sections and no header, footer or credit, yet reports itself as expanded; the title
     * is null.
     */
    object EmptyState : SectionsState(
        emptyList(),
        false,
        false,
        false,
        false,
        true,
        null
    )

    class PreviewState(
        val adViewModel: AdViewUIModel,
        val brineDex: ModelBrineDex?,
        previewSectionList: List<JaldaDorType>,
        isMain: Boolean,
        isHeaderShown: Boolean,
        isFooterShown: Boolean,
        isCreditVisible: Boolean,
        isExpanded: Boolean,
        title: String?,
    ) : SectionsState(
        previewSectionList,
        isMain,
        isHeaderShown,
        isFooterShown,
        isCreditVisible,
        isExpanded,
        title,
    )

    /**
     * Same fields as PreviewState, plus a ModelPartner that is private to this state.
     */
    class PartnerState(
        private val partnerInfo: ModelPartner,
        val adViewModel: AdViewUIModel,
        val brineDex: ModelBrineDex?,
        loadedSectionList: List<JaldaDorType>,
        isMain: Boolean,
        isHeaderShown: Boolean,
        isFooterShown: Boolean,
        isCreditVisible: Boolean,
        isExpanded: Boolean,
        title: String?,
    ) : SectionsState(
        loadedSectionList,
        isMain,
        isHeaderShown,
        isFooterShown,
        isCreditVisible,
        isExpanded,
        title,
    )

    /**
     * The when is exhaustive over the sealed subclasses, so adding a subclass makes this stop
     * compiling until a branch is added.
     */
    fun getAdViewUIModel(): AdViewUIModel? = when (this) {
        is EmptyState -> null
        is PreviewState -> adViewModel
        is PartnerState -> adViewModel
    }

}
