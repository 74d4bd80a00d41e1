/*
 * Each subclass carries only what the screen needs in order to act: ad details for contact and
 * share actions, clean ids for favourite changes, and resource ids for messages and page titles.
 * Because the class is sealed, a screen's when can cover every case without an else. @Parcelize
 * builds the parcel code from each primary constructor, so every property has to be a type it can
 * write. Events that need no data are objects.
 */
package pt.soldatro.soldatro.adview.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.core.models.ModelPhoneNumber
import pt.soldatro.core.models.ModelReport
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.soldatro.adview.sections.share.AdViewShareType

/**
 * One-shot events that the ad view and favourites view models hand to their screens.
 */
sealed class AdViewAction : Parcelable {
    /**
     * These are plain classes, not data classes, so two events with the same fields are never
     * equal; only the objects compare equal to themselves.
     */
    @Parcelize
    class ReportAdClicked(val address: String, val cleanId: String, val subject: String) : AdViewAction()
    @Parcelize
    class NativeReportAdClicked(val reportOptions: List<ModelReport>) : AdViewAction()
    @Parcelize
    class SeeMoreFromPartnerClicked(val seeMore: String, val partnerShopDetails: String) : AdViewAction()
    @Parcelize
    class SimilarAdClicked(val position: Int, val listingViewModelKey: String) : AdViewAction()
    /**
     * messageResource is a resource id, as pageTitle is in OpenWebView.
     */
    @Parcelize
    class ShowErrorMessage(val messageResource: Int, val messageType: Int) : AdViewAction()
    @Parcelize
    class CallClicked(val adDetails: AdDetailsApiModel, val phone: ModelPhoneNumber) : AdViewAction()
    @Parcelize
    class Login(val loginAction: LoginAction) : AdViewAction()
    @Parcelize
    class FulfillRequirements(val accountFields: Array<String>) : AdViewAction()
    @Parcelize
    class EmailMessageClicked(val adDetails: AdDetailsApiModel) : AdViewAction()
    @Parcelize
    class ChatClicked(val adDetails: AdDetailsApiModel) : AdViewAction()
    @Parcelize
    class Share(val adDetails: AdDetailsApiModel, val type: AdViewShareType) : AdViewAction()
    @Parcelize
    class FavoriteAdded(val adCleanId: String) : AdViewAction()
    @Parcelize
    class FavoriteRemoved(val adCleanId: String) : AdViewAction()
    @Parcelize
    object RemoveFavoriteDialog : AdViewAction()
    @Parcelize
    class UpdateFavoriteState(val favorite: Boolean) : AdViewAction()
    @Parcelize
    object RequestFavoriteNotification : AdViewAction()
    @Parcelize
    class OpenWebView(val pageTitle: Int, val url: String) : AdViewAction()
    /**
     * reason is the only nullable property among these events.
     */
    @Parcelize
    class VerificationFailed(val reason: String?) : AdViewAction()
    @Parcelize
    class OpenCallDialog(val adDetails: AdDetailsApiModel, val phone: ModelPhoneNumber) : AdViewAction()
    @Parcelize
    object OpenCallNumberFailed : AdViewAction()
    @Parcelize
    object OpenConversationFailed : AdViewAction()
    @Parcelize
    class OpenMessageConversation(val adDetails: AdDetailsApiModel) : AdViewAction()
    @Parcelize
    class OpenNotaModal(val comment: String, val adId: String) : AdViewAction()
}
