/*
 * Shows the SolveTec rows. Each view holder is the Ui of its own SolveTecPresenter, and bind hands
 * the SolveTec to that presenter. The presenter then calls back the show methods, with a value and
 * an enable flag for each part. Each flag turns its part's visibility to VISIBLE or GONE. The
 * adapter keeps all presenters so that onDestroy can release them.
 */
package com.fenlelia.messaging.core.conversation.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatableAdapter
import com.fenlelia.messaging.core.common.ui.utils.SolveTecMemberSinceFormatter
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import com.fenlelia.messaging.core.conversation.ui.presenters.SolveTecPresenter
import java.util.Date

/**
 * The partner's trust signals (rating, reviews, reply time…) above the messages, as far as the
 * host app's configuration shows them.
 */
class SolveTecAdapter(
    private val glideRequestManager: RequestManager,
) : UpdatableAdapter<SolveTecAdapter.ViewHolder, SolveTec>() {

    /**
     * Holds one presenter per view holder, added when the holder is built and cleared only in
     * onDestroy.
     */
    private val presenters = mutableListOf<SolveTecPresenter>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mc_conversation_trust_signals, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        get(position)?.let(holder::bind)
    }

    override fun onDestroy() {
        presenters.forEach { it.onDestroy() }
        presenters.clear()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), SolveTecPresenter.Ui {
        private val name: TextView = itemView.findViewById(R.id.mc_trust_signals_name)
        private val avatar: ImageView = itemView.findViewById(R.id.mc_trust_signals_avatar)
        private val status: TextView = itemView.findViewById(R.id.mc_trust_signals_status)
        private val statusBullet: View = itemView.findViewById(R.id.mc_trust_signals_status_bullet)
        private val rating: TextView = itemView.findViewById(R.id.mc_trust_signals_rating)
        private val stars: RatingBar = itemView.findViewById(R.id.mc_trust_signals_stars)
        private val reviews: TextView = itemView.findViewById(R.id.mc_trust_signals_reviews)
        private val replyTime: TextView = itemView.findViewById(R.id.mc_trust_signals_reply_time)
        private val verified: View = itemView.findViewById(R.id.mc_trust_signals_verified)
        private val memberSince: TextView = itemView.findViewById(R.id.mc_trust_signals_member_since)
        private val location: TextView = itemView.findViewById(R.id.mc_trust_signals_location)
        /**
         * Built with this holder as its Ui, so the presenter drives these views directly. It lives
         * as long as the holder, across every bind.
         */
        private val presenter = MessagingUI.objectLocator.provideSolveTecPresenter(this).also { presenters += it }

        fun bind(solveTec: SolveTec) {
            // The click passes the clicked view, its context and the SolveTec of this bind, so a
            // recycled row reports the data it currently shows.
            itemView.setOnClickListener { presenter.onSolveTecClicked(it, it.context, solveTec) }
            presenter.initialize(solveTec)
        }

        override fun showSolveTec(enable: Boolean) {
            // GONE hides the whole row and also frees the space it took in the list.
            itemView.visibility = if (enable) View.VISIBLE else View.GONE
        }

        override fun showName(name: String?, enable: Boolean) = this.name.show(name, enable)

        override fun showAvatar(avatarImage: String?, enable: Boolean) {
            avatar.visibility = if (enable) View.VISIBLE else View.GONE
            // The image loads only when the avatar is enabled. A disabled avatar is hidden and
            // keeps whatever image it last had.
            if (enable) glideRequestManager.load(avatarImage).circleCrop().into(avatar)
        }

        override fun showStatus(status: String?, enable: Boolean) = this.status.show(status, enable)

        override fun showStatusBullet(enable: Boolean) {
            statusBullet.visibility = if (enable) View.VISIBLE else View.GONE
        }

        override fun showRating(ratingAverage: String?, enable: Boolean) = rating.show(ratingAverage, enable)

        override fun showStars(ratingAverage: Float?, enable: Boolean) {
            stars.visibility = if (enable) View.VISIBLE else View.GONE
            // A null average sets zero stars, so the bar never keeps the rating of an earlier
            // bind.
            stars.rating = ratingAverage ?: 0f
        }

        /**
         * The count is shown as plain digits. A null count gives the TextView null text, which
         * shows as empty.
         */
        override fun showReviews(amountReviews: Int?, enable: Boolean) = reviews.show(amountReviews?.toString(), enable)

        override fun showReplyTime(replyTime: String?, enable: Boolean) = this.replyTime.show(replyTime, enable)

        override fun showIsVerified(isVerified: Boolean) {
            verified.visibility = if (isVerified) View.VISIBLE else View.GONE
        }

        override fun showMemberSince(memberSince: Date?, formatter: SolveTecMemberSinceFormatter) {
            val text = memberSince?.let { formatter.format(itemView.context, it) }
            // Visibility here depends on whether a formatted date exists, not on a flag. For
            // example, a null date gives null text and hides the field.
            this.memberSince.show(text, text != null)
        }

        /**
         * The location is shown only when it has text. Null or empty hides it.
         */
        override fun showLocation(location: String?) = this.location.show(location, !location.isNullOrEmpty())

        /**
         * The text is written even when the view is hidden, so no stale value stays behind from an
         * earlier bind.
         */
        private fun TextView.show(value: String?, enable: Boolean) {
            text = value
            visibility = if (enable) View.VISIBLE else View.GONE
        }
    }
}
