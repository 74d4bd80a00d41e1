/*
 * Builds a profile card for the conversation partner and reports that it was shown. initialize
 * subscribes to conversation requests and loads the conversation and then its partner from the
 * database, taking one snapshot of each. It then asks SolveTecProvider for a config that decides
 * which card fields may appear. onSolveTecLoaded combines that config with the SolveTec data
 * passed to initialize and pushes every field's value and visibility to Ui. It then sends one
 * tracking event with only the values that were actually shown.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import android.content.Context
import android.view.View
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.SolveTecShownEvent
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingEventStatus
import com.fenlelia.messaging.core.common.data.usecase.LoadPartnerFromDatabase
import com.fenlelia.messaging.core.common.data.utils.getDate
import com.fenlelia.messaging.core.common.data.utils.isNotNull
import com.fenlelia.messaging.core.common.ui.base.CoroutineScopePresenter
import com.fenlelia.messaging.core.common.ui.utils.SolveTecMemberSinceFormatter
import com.fenlelia.messaging.core.common.ui.utils.SolveTecProvider
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestPublisher
import com.fenlelia.messaging.core.conversation.data.usecase.LoadConversationFromDatabase
import com.fenlelia.messaging.core.conversation.ui.model.SolveTecConfig
import java.math.RoundingMode
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import timber.log.Timber

class SolveTecPresenter(
    coroutineContext: CoroutineContext,
    private val ui: Ui,
    private val solveTecProvider: SolveTecProvider,
    private val conversationRequestPublisher: ConversationRequestPublisher,
    private val loadConversationFromDatabase: LoadConversationFromDatabase,
    private val loadPartnerFromDatabase: LoadPartnerFromDatabase,
    private val trackerManager: TrackerManager
) : CoroutineScopePresenter(coroutineContext) {

    interface Ui {
        fun showSolveTec(enable: Boolean)
        fun showName(name: String?, enable: Boolean)
        fun showAvatar(avatarImage: String?, enable: Boolean)
        fun showStatus(status: String?, enable: Boolean)
        fun showStatusBullet(enable: Boolean)
        fun showRating(ratingAverage: String?, enable: Boolean)
        fun showStars(ratingAverage: Float?, enable: Boolean)
        fun showReviews(amountReviews: Int?, enable: Boolean)
        fun showReplyTime(replyTime: String?, enable: Boolean)
        fun showIsVerified(isVerified: Boolean)
        fun showMemberSince(memberSince: Date?, formatter: SolveTecMemberSinceFormatter)
        fun showLocation(location: String?)
    }

    /**
     * With a null config the whole card is hidden and no field call or tracking happens. Otherwise
     * each field is shown only when its config flag is on and the data has a usable value.
     */
    private fun onSolveTecLoaded(
        solveTec: SolveTec,
        solveTecConfig: SolveTecConfig?,
        conversation: ConversationModel,
        partner: PartnerModel
    ) {
        ui.showSolveTec(solveTecConfig.isNotNull())
        if (solveTecConfig != null) {
            val showName = solveTecConfig.enableName && !solveTec.name.isNullOrEmpty()
            ui.showName(solveTec.name, showName)

            val showAvatarImage = solveTecConfig.enableAvatarImage && !solveTec.avatarUrl.isNullOrEmpty()
            ui.showAvatar(solveTec.avatarUrl, showAvatarImage)

            // Status text and bullet appear only when the status equals "connected", ignoring
            // case. Any other non-empty status is passed along but flagged as hidden.
            val showStatus = solveTecConfig.enableStatus && !solveTec.status.isNullOrEmpty() && "connected".equals(solveTec.status, true)
            ui.showStatus(solveTec.status, showStatus)

            val showStatusBullet = solveTecConfig.enableStatusBullet && !solveTec.status.isNullOrEmpty() && "connected".equals(solveTec.status, true)
            ui.showStatusBullet(showStatusBullet)

            // Scales the stored average by RATING_AVERAGE_SCALE and rounds it half up to one
            // decimal. Going through the string keeps the rounding on the printed digits: 0.87
            // becomes "4.35" and then 4.4, and 0.9 becomes 4.5. Text and stars share this value.
            val ratingAverage: Double? = solveTec.ratingAverage?.let {
                val ratingAverageBD = "${it * RATING_AVERAGE_SCALE}".toBigDecimal()
                ratingAverageBD.setScale(1, RoundingMode.HALF_UP).toDouble()
            }

            // Visibility checks the raw average, not the rounded one, so both flags depend only on
            // whether a rating exists.
            val showRating = solveTecConfig.enableRating && solveTec.ratingAverage.isNotNull()
            ui.showRating(ratingAverage.toString(), showRating)

            val showStars = solveTecConfig.enableStars && solveTec.ratingAverage.isNotNull()
            ui.showStars(ratingAverage?.toFloat(), showStars)

            val showReviews = solveTecConfig.enableReviews && solveTec.amountReviews.isNotNull()
            ui.showReviews(solveTec.amountReviews, showReviews)

            val showReplyTime = solveTecConfig.enableReplyTime && !solveTec.replyTime.isNullOrEmpty()
            ui.showReplyTime(solveTec.replyTime, showReplyTime)

            val showIsVerified = solveTecConfig.enableIsVerified && solveTec.isVerified == true
            ui.showIsVerified(showIsVerified)

            // A null date is passed both when the flag is off and when the data has no date. Ui
            // receives the provider's formatter on every call.
            val memberSince: Date? = if (solveTecConfig.enableMemberSince) {
                solveTec.memberSince?.getDate()
            } else {
                null
            }
            ui.showMemberSince(memberSince, solveTecProvider.provideSolveTecMemberSinceFormatter())

            // The second takeIf tests the result of the first, so location is null unless the flag
            // is on and the text is non-blank.
            val location: String? = solveTec.location.takeIf {
                solveTecConfig.enableLocation
            }.takeIf {
                !it.isNullOrBlank()
            }
            ui.showLocation(location)

            // Tracking reports the unscaled rating, not the rounded display value. Reply time,
            // rating and review count are sent only when they were shown. The status bullet is not
            // reported.
            trackShowSolveTec(
                conversation.conversationServerId,
                conversation.itemId,
                conversation.itemType,
                partner.userServerId,
                showStatus,
                if (showReplyTime) {
                    solveTec.replyTime
                } else {
                    null
                },
                if (showRating) {
                    solveTec.ratingAverage?.toDouble()
                } else {
                    null
                },
                if (showReviews) {
                    solveTec.amountReviews
                } else {
                    null
                },
                showAvatarImage
            )
        }
    }

    private fun trackShowSolveTec(
        conversationId: String?,
        itemId: String,
        itemType: String,
        partnerId: String,
        onlinePresenceShown: Boolean?,
        replyTime: String?,
        ratingAverage: Double?,
        amountReviews: Int?,
        profilePictureShown: Boolean?
    ) {
        // Every event is built with STATUS_COMPLETED.
        val event = SolveTecShownEvent(
            itemType = itemType,
            itemId = itemId,
            partnerId = partnerId,
            conversationId = conversationId,
            status = TrackingEventStatus.STATUS_COMPLETED,
            amountReviews = amountReviews,
            ratingAverage = ratingAverage,
            replyTime = replyTime,
            profilePictureShown = profilePictureShown,
            onlinePresenceShown = onlinePresenceShown
        )
        trackerManager.trackEvent(event)
    }

    /**
     * mapLatest cancels work still running for an earlier request when a new one arrives, so only
     * the newest conversation gets rendered. launchIn ties the collection to this presenter's
     * scope. The same solveTec is rendered again for every request.
     */
    fun initialize(solveTec: SolveTec) {
        conversationRequestPublisher.conversationRequest()
            .mapLatest { conversationRequest ->
                val conversationModel = loadConversationFromDatabase.execute(
                    conversationRequest
                ).first()

                val partnerModel: PartnerModel? = conversationModel?.let {
                    loadPartnerFromDatabase.execute(
                        conversationModel.partnerId
                    ).first()
                }
                // If either row is missing, nothing is shown or tracked, and the Ui keeps its
                // previous state.
                if (conversationModel == null || partnerModel == null) {
                    return@mapLatest
                }
                val solveTecConfig: SolveTecConfig? = try {
                    solveTecProvider.provideSolveTecConfig(
                        conversationModel.itemId,
                        conversationModel.itemType,
                        conversationModel.conversationServerId,
                        partnerModel.userServerId,
                        conversationModel.itemCategoryIds,
                        conversationModel.itemOwnerId,
                        conversationModel.itemOwnerType
                    )
                } catch (e: Throwable) {
                    // Cancellation is rethrown so that mapLatest and scope cancellation still stop
                    // this block. Any other failure is logged and becomes a null config, which
                    // hides the card.
                    if (e is CancellationException) {
                        throw e
                    }
                    e.printStackTrace()
                    Timber.tag("MESSAGING_TAG").e(e, "Exception providing SolveTecConfig")
                    null
                }
                onSolveTecLoaded(solveTec, solveTecConfig, conversationModel, partnerModel)
            }
            .launchIn(this)
    }

    /**
     * Click handling is passed straight to the provider, and the presenter keeps no state for it.
     */
    fun onSolveTecClicked(view: View?, context: Context, solveTec: SolveTec) {
        solveTecProvider.onSolveTecClicked(view, context, solveTec)
    }
}
