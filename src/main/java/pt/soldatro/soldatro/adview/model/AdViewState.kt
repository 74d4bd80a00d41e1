/*
 * Models the ad view as Loading, Preview or Loaded. Each carries the section list plus the
 * favorite, call, message and profile-image flags, set through the shared base constructor.
 * Preview and Loaded differ only in that Loaded also holds partner info privately.
 */
package pt.soldatro.soldatro.adview.model

import pt.soldatro.core.models.ModelPartner
import pt.soldatro.soldatro.adview.sections.AdViewSectionType

internal sealed class AdViewState(
    val sectionList: List<AdViewSectionType>,
    val canToggleFavorite: Boolean,
    val isFavorite: Boolean,
    val canCall: Boolean,
    val canMessage: Boolean,
    val messageUsingChat: Boolean,
    val profileImage: String?) {

    /**
     * Returns null only while Loading. Preview and Loaded hand back their own adViewUIModel, so
     * callers can read it without checking the subtype.
     */
    val uiModel: AdViewUIModel?
        get() = when (this) {
            is Loading -> null
            is Preview -> adViewUIModel
            is Loaded -> adViewUIModel
        }

    class Loaded(
        private val partnerInfo: ModelPartner,
        val adViewUIModel: AdViewUIModel,
        loadedSectionList: List<AdViewSectionType>,
        canToggleFavorite: Boolean,
        isFavorite: Boolean,
        canCall: Boolean,
        canMessage: Boolean,
        messageUsingChat: Boolean,
        profileImage: String?) : AdViewState(loadedSectionList, canToggleFavorite, isFavorite, canCall, canMessage, messageUsingChat, profileImage)

    /**
     * Loading has no sections and no profile image, and all action flags are false except
     * messageUsingChat, which still reads true.
     */
    object Loading : AdViewState(emptyList(), false, false, false, false, true, null)

    class Preview(
        val adViewUIModel: AdViewUIModel,
        previewSectionList: List<AdViewSectionType>,
        canToggleFavorite: Boolean,
        isFavorite: Boolean,
        canCall: Boolean,
        canMessage: Boolean,
        messageUsingChat: Boolean,
        profileImage: String?) : AdViewState(previewSectionList, canToggleFavorite, isFavorite, canCall, canMessage, messageUsingChat, profileImage)

}
