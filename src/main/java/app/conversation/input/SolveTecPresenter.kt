/*
 * Shows a conversation partner's trust signals in a view, driven by the stream of conversation
 * requests. Calling collectSolveTec starts a collector in the presenter's own coroutine scope. For
 * each request it loads the conversation and its partner, asks the provider for a per-field config
 * and binds the fixed SolveTec to the SolveTecView. It then publishes a shown event through the
 * EventBus. Each field is shown only when the config enables it and the data is present, and the
 * tracking event repeats those same checks.
 */
package app.conversation.input

import android.content.Context
import android.view.View
import app.conversation.ConversationFlowSource
import app.conversation.ConversationRequestStore
import app.events.EventBus
import com.fenlelia.messaging.core.conversation.ui.model.SolveTecConfig
import timber.log.Timber
import app.messaging.isNotNull
import app.messaging.toDate
import app.messaging.ui.MemberSinceFormatter
import com.fenlelia.messaging.core.common.ui.utils.SolveTecProvider
import app.mvp.CoroutinePresenter
import com.fenlelia.messaging.core.common.data.tracking.events.SolveTecShownEvent
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import kotlinx.coroutines.flow.*
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * Trust Signals Presenter.
 * Collect the SolveTec for a user and render them.
 * @param ui The view for trust signals.
 * @param solveTecProvider The [SolveTecProvider].
 * @param conversationRequestPublisher The [ConversationRequestStore].
 * @param loadConversationFromDatabase The [ConversationFlowSource].
 * @param loadPartnerFromDatabase The [PartnerFlowProvider].
 */
class SolveTecPresenter(
    coroutineContext: CoroutineContext,
    private val ui: SolveTecView,
    private val solveTecProvider: SolveTecProvider,
    private val conversationRequestPublisher: ConversationRequestStore,
    private val loadConversationFromDatabase: ConversationFlowSource,
    private val loadPartnerFromDatabase: PartnerFlowProvider,
    private val trackerManager: EventBus,
) : CoroutinePresenter(coroutineContext) {

    /**
     * Collect the trust signals.
     * @param solveTec The SolveTec for a user.
     */
    fun collectSolveTec(solveTec: SolveTec) {
        // Each request is resolved once through firstOrNull, so later database changes are not
        // rebound until another request arrives. The same solveTec argument is used for every
        // request.
        conversationRequestPublisher.requests.onEach { conversationRequest ->
            val conversation =
                loadConversationFromDatabase.observeConversation(conversationRequest).firstOrNull()
            // The partner is looked up by the conversation's partnerId, and only when a
            // conversation was found, so a missing conversation also yields a null partner.
            val partner = conversation?.let { details ->
                loadPartnerFromDatabase.getPartnerById(details.partnerId).firstOrNull()
            }

            // If either lookup returns nothing, the request is dropped with no call to the view,
            // so whatever was bound before stays on screen.
            if (conversation != null && partner != null) {
                // The provider gets the item, conversation and owner identifiers plus the
                // partner's server id to decide which fields are enabled.
                val config = try {
                    solveTecProvider.provideSolveTecConfig(
                        conversation.itemId,
                        conversation.itemType,
                        conversation.conversationServerId,
                        partner.userServerId,
                        conversation.itemCategoryIds,
                        conversation.itemOwnerId,
                        conversation.itemOwnerType
                    )
                } catch (e: Throwable) {
                    // Cancellation is rethrown so that stopping the presenter's scope ends the
                    // collector instead of being logged and turned into a null config.
                    if (e is CancellationException) {
                        throw e
                    } else {
                        e.printStackTrace()
                        Timber.tag("MESSAGING_TAG").e(e, "Exception providing SolveTecConfig")
                        // A null config still reaches bindSolveTec, which then disables the
                        // whole trust-signals view and skips binding and tracking.
                        null
                    }
                }

                // This runs inside onEach, so binding and tracking happen once per request that
                // resolves to both a conversation and a partner.
                bindSolveTec(solveTec, config, conversation, partner)
            }
        }.launchIn(this)
    }

    /**
     * Passes the trust signals to the provider for the given view.
     * @param view The [android.view.View].
     * @param context The [android.content.Context].
     * @param solveTec The [SolveTec].
     */
    fun renderSolveTec(view: View?, context: Context, solveTec: SolveTec) {
        // This is a direct pass-through to the provider and is not tied to the request flow; the
        // nullable view is forwarded unchanged.
        solveTecProvider.showSolveTec(view, context, solveTec)
    }

    /**
     * Every setter receives a value together with a flag, and the flag is the config toggle
     * combined with a presence check on that value.
     */
    private fun bindSolveTec(
        solveTec: SolveTec,
        config: SolveTecConfig?,
        conversation: ConversationModel,
        partner: PartnerModel
    ) {
        // The overall switch is set before the field setters, so a null config disables the whole
        // view and no field setter is called.
        ui.setSolveTecEnabled(config.isNotNull())
        config?.let { solveTecConfig ->
            ui.setName(
                solveTec.name,
                solveTecConfig.isNameEnabled() && !solveTec.name.isNullOrEmpty()
            )
            ui.setAvatarUrl(
                solveTec.avatarUrl,
                solveTecConfig.isAvatarEnabled() &&
                    !solveTec.avatarUrl.isNullOrEmpty()
            )
            // Status is shown only when its text equals "connected", ignoring case. Any other
            // status, such as "away", hides it even when the config enables status.
            ui.setStatus(
                solveTec.status,
                solveTecConfig.isStatusEnabled() &&
                    !solveTec.status.isNullOrEmpty() &&
                    "connected".equals(
                        solveTec.status,
                        true
                    )
            )
            // This uses the same condition as status but with its own config toggle, and the view
            // receives only the flag.
            ui.setConnected(
                solveTecConfig.isConnectedEnabled() &&
                    !solveTec.status.isNullOrEmpty() &&
                    "connected".equals(
                        solveTec.status,
                        true
                    )
            )
            // Rating scaled to five stars, rounded to one decimal
            val rating = solveTec.ratingAverage?.let { ratingAverage ->
                BigDecimal((ratingAverage * 5).toString()).setScale(1, RoundingMode.HALF_UP).toDouble()
            }
            // The text and the stars share the scaled value, for example a ratingAverage of 0.5
            // gives 2.5. The flag is false whenever ratingAverage is null.
            ui.setRatingAverage(
                rating.toString(),
                solveTecConfig.isRatingAverageEnabled() && solveTec.ratingAverage.isNotNull()
            )
            ui.setRating(
                rating?.toFloat(),
                solveTecConfig.isRatingEnabled() && solveTec.ratingAverage.isNotNull()
            )
            // The count is passed as given and is shown only when it is non-null and enabled.
            ui.setAmountReviews(
                solveTec.amountReviews,
                solveTecConfig.isAmountReviewsEnabled() && solveTec.amountReviews.isNotNull()
            )
            ui.setReplyTime(
                solveTec.replyTime,
                solveTecConfig.isReplyTimeEnabled() &&
                    !solveTec.replyTime.isNullOrEmpty()
            )
            // The check against true treats a null isVerified as not verified.
            ui.setVerified(solveTecConfig.isVerifiedEnabled() && solveTec.isVerified == true)
            // No separate flag is passed, so a null date means hidden, either because memberSince
            // is absent or because the config disables it. The formatter comes from the provider.
            ui.setMemberSince(
                solveTec.memberSince?.takeIf { solveTecConfig.isMemberSinceEnabled() }
                    ?.toDate(),
                solveTecProvider.memberSinceFormatter()
            )
            // A blank or disabled location is turned into null, which the view receives as its
            // only signal to hide it.
            ui.setLocation(
                solveTec.location?.takeIf { solveTecConfig.isLocationEnabled() && it.isNotBlank() }
            )
            // The event repeats the visibility checks used above, so it reports what was shown.
            // The exception is ratingAverage, which is sent unscaled rather than as the five-star
            // value.
            trackSolveTecShown(
                conversation.conversationServerId,
                conversation.itemId,
                conversation.itemType,
                partner.userServerId,
                solveTecConfig.isStatusEnabled() &&
                    !solveTec.status.isNullOrEmpty() &&
                    "connected".equals(
                        solveTec.status,
                        true
                    ),
                solveTec.replyTime.takeIf { solveTecConfig.isReplyTimeEnabled() && !it.isNullOrEmpty() },
                solveTec.ratingAverage.takeIf { solveTecConfig.isRatingAverageEnabled() },
                solveTec.amountReviews.takeIf { solveTecConfig.isAmountReviewsEnabled() },
                solveTecConfig.isAvatarEnabled() && !solveTec.avatarUrl.isNullOrEmpty()
            )
        }
    }

    /**
     * All parameters are nullable and are copied into the event by name, so the argument order at
     * the call site must match this signature.
     */
    private fun trackSolveTecShown(
        conversationId: String?,
        itemId: String?,
        itemType: String?,
        partnerId: String?,
        onlinePresenceShown: Boolean?,
        replyTime: String?,
        ratingAverage: Double?,
        amountReviews: Int?,
        profilePictureShown: Boolean?,
    ) {
        // Every event is published with the same fixed type value.
        trackerManager.publish(
            SolveTecShownEvent(
                itemId = itemId,
                itemType = itemType,
                partnerId = partnerId,
                conversationId = conversationId,
                type = 6,
                amountReviews = amountReviews,
                ratingAverage = ratingAverage,
                replyTime = replyTime,
                profilePictureShown = profilePictureShown,
                onlinePresenceShown = onlinePresenceShown
            )
        )
    }

    /**
     * View for the trust signals information.
     */
    interface SolveTecView {

        /**
         * bindSolveTec calls this first. When it is false, none of the other setters are called
         * for that binding.
         */
        fun setSolveTecEnabled(enabled: Boolean)

        fun setName(name: String?, enabled: Boolean)

        fun setStatus(status: String?, enabled: Boolean)

        fun setConnected(enabled: Boolean)

        fun setReplyTime(replyTime: String?, enabled: Boolean)

        fun setAvatarUrl(avatarUrl: String?, enabled: Boolean)

        fun setRatingAverage(ratingAverage: String?, enabled: Boolean)

        fun setRating(rating: Float?, enabled: Boolean)

        fun setAmountReviews(amountReviews: Int?, enabled: Boolean)

        fun setVerified(enabled: Boolean)

        /**
         * A null date means the field should be hidden. Otherwise the given formatter turns the
         * date into text.
         */
        fun setMemberSince(memberSince: Date?, formatter: MemberSinceFormatter)

        /**
         * A non-null value is always non-blank and enabled, and null means hidden.
         */
        fun setLocation(location: String?)
    }
}
