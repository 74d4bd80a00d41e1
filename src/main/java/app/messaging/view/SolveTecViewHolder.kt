/*
 * Shows a trust-signal card for a SolveTec item, with name, avatar, online status, rating,
 * reviews, reply time, member-since date, location and a verified mark. bind stores the item and
 * hands it to the presenter, which answers through the SolveTecView setters below. Each setter
 * shows or hides its own views. The presenter comes from the global MessagingUiConfigHolder and is
 * given this holder as its view. Clicking the card passes the last bound item back to the
 * presenter, so bind must run before the first click.
 */
package app.messaging.view

import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.conversation.input.SolveTecPresenter
import app.locator.MessagingUiConfigHolder
import app.messaging.ui.MemberSinceFormatter
import app.messaging.ui.ResourceProvider
import app.messaging.ui.itemContext
import app.viewholder.BindableViewHolder
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import java.util.Date

class SolveTecViewHolder(
    container: View,
    private val uiOptions: ResourceProvider,
    private val requestManager: RequestManager
) : BindableViewHolder<SolveTec>(container), SolveTecPresenter.SolveTecView {

    /**
     * One presenter is created per holder, with this as its view, so its callbacks reach the
     * setters of this same instance.
     */
    private val presenter: SolveTecPresenter =
        MessagingUiConfigHolder.instance.uiSettings.createSolveTecPresenter(this)

    private val nameView: TextView = container.findViewById(R.id.mc_conversation_trust_signals_name)
    private val avatarView: ShapeableImageView =
        container.findViewById(R.id.mc_conversation_trust_signals_avatar)
    private val statusView: TextView =
        container.findViewById(R.id.mc_conversation_trust_signals_status)
    private val ratingView: TextView =
        container.findViewById(R.id.mc_conversation_trust_signals_rating)
    private val statusBulletView: ImageView =
        container.findViewById(R.id.mc_conversation_trust_signals_status_bullet)
    private val starsView: RatingBar = container.findViewById(R.id.mc_conversation_trust_signals_stars)
    private val reviewsView: TextView =
        container.findViewById(R.id.mc_conversation_trust_signals_reviews)
    private val replyTimeContainer: View =
        container.findViewById(R.id.mc_conversation_trust_signals_reply_time)
    private val replyTimeView: TextView =
        container.findViewById(R.id.mc_conversation_trust_signals_reply_time_text)
    private val memberSinceContainer: View =
        container.findViewById(R.id.mc_conversation_trust_signals_member_since)
    private val memberSinceView: TextView =
        container.findViewById(R.id.mc_conversation_trust_signals_member_since_text)
    private val locationContainer: View =
        container.findViewById(R.id.mc_conversation_trust_signals_location)
    private val locationView: TextView =
        container.findViewById(R.id.mc_conversation_trust_signals_location_text)
    private val verifiedIcon: ImageView =
        container.findViewById(R.id.mc_conversation_trust_signals_is_verified)
    private val containerLayout: ConstraintLayout =
        container.findViewById(R.id.mc_conversation_trust_signals_container)

    /**
     * This is set only by bind, and it is read by the click listener at click time. A click before
     * the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var solveTec: SolveTec

    init {
        // The listener is registered once but reads solveTec on each click, so a recycled holder
        // always reports the item bound to it most recently.
        containerLayout.setOnClickListener {
            presenter.renderSolveTec(it, itemContext, solveTec)
        }
    }

    fun getPresenter(): SolveTecPresenter {
        return presenter
    }

    override fun bind(bindable: SolveTec) {
        // The item is stored before the presenter sees it, so a click that comes during or after
        // collection uses the new item.
        solveTec = bindable
        presenter.collectSolveTec(bindable)
    }

    override fun setName(name: String?, visible: Boolean) {
        if (visible) {
            nameView.text = name
            nameView.visibility = View.VISIBLE
        } else {
            // When hidden, the old text stays in the view unseen. Most of the visibility-flag
            // setters below work the same way.
            nameView.visibility = View.GONE
        }
    }

    override fun setAvatarUrl(url: String?, visible: Boolean) {
        // Clearing first cancels any load still pending from an earlier bind, so a late image
        // cannot land on a recycled avatar.
        requestManager.clear(avatarView)
        if (visible) {
            requestManager
                .asBitmap()
                .load(url)
                .apply(RequestOptions().placeholder(uiOptions.placeHolderAvatar))
                .into(avatarView)
        } else {
            // When not visible, the avatar view stays shown and falls back to the placeholder
            // image instead of being hidden.
            avatarView.setImageResource(uiOptions.placeHolderAvatar)
        }
    }

    override fun setStatus(status: String?, online: Boolean) {
        if (online) {
            // The text always comes from the fixed online string, and the status argument is not
            // read. Offline hides the label entirely.
            statusView.text = statusView.context?.getString(R.string.mc_conversation_trust_signals_status_online)
            statusView.visibility = View.VISIBLE
        } else {
            statusView.visibility = View.GONE
        }
    }

    override fun setConnected(isConnected: Boolean) {
        // The bullet's visibility depends only on isConnected and is independent of the status
        // text above.
        statusBulletView.visibility = if (isConnected) View.VISIBLE else View.GONE
    }

    override fun setRating(rating: Float?, visible: Boolean) {
        if (visible) {
            // A null rating leaves the bar's current value in place but still shows the bar.
            rating?.let { starsView.rating = it }
            starsView.visibility = View.VISIBLE
        } else {
            starsView.visibility = View.GONE
        }
    }

    override fun setRatingAverage(average: String?, visible: Boolean) {
        if (visible) {
            ratingView.text = average
            ratingView.visibility = View.VISIBLE
        } else {
            ratingView.visibility = View.GONE
        }
    }

    override fun setAmountReviews(amount: Int?, visible: Boolean) {
        if (visible) {
            amount?.let {
                // getQuantityString picks the plural form by amount and also formats it into the
                // text. For example, 1 gets the singular form, and 5 gets the plural form with 5
                // filled in. A null amount keeps the previous text.
                reviewsView.text = reviewsView.context?.resources
                    ?.getQuantityString(R.plurals.mc_conversation_trust_signals_reviews, it, it)
            }
            reviewsView.visibility = View.VISIBLE
        } else {
            reviewsView.visibility = View.GONE
        }
    }

    override fun setReplyTime(replyTime: String?, visible: Boolean) {
        // The container shows only when the flag is true and the text is non-null. The text is
        // assigned in every case, so null clears it.
        replyTimeContainer.visibility = if (visible && replyTime != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        replyTimeView.text = replyTime
    }

    override fun setMemberSince(date: Date?, formatter: MemberSinceFormatter) {
        // Visibility depends only on whether a date is present. The formatter runs only for a
        // non-null date, and otherwise the text is cleared to null.
        memberSinceContainer.visibility = if (date != null) View.VISIBLE else View.GONE
        memberSinceView.text = date?.let { formatter.formatMemberSince(itemContext, date) }
    }

    override fun setLocation(location: String?) {
        // A null location hides the row and clears its text.
        locationContainer.visibility = if (location != null) View.VISIBLE else View.GONE
        locationView.text = location
    }

    override fun setVerified(verified: Boolean) {
        verifiedIcon.visibility = if (verified) View.VISIBLE else View.GONE
    }

    override fun setSolveTecEnabled(enabled: Boolean) {
        // This hides or shows the whole card, including every signal set by the other setters.
        containerLayout.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}
