/*
 * Binds a chat message to a recycled row: it picks the bubble background, shows or hides the date,
 * avatar and status, and loads the avatar image. Subclasses set the message presenter and the
 * content view, and the presenter drives the row through the `MessagePresenter.Ui` callbacks here.
 * `render` sets the status visibility and the click handlers for each bind. `decorateView` is
 * called separately with flags about neighbouring messages. `removeStatus` drops the status view
 * for good, so later status calls on this holder do nothing.
 */
package com.fenlelia.messaging.core.conversation.ui.renderers

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.base.renderers.RendererFactory
import com.fenlelia.messaging.core.common.ui.utils.MessagingImageResourceProvider
import com.fenlelia.messaging.core.common.ui.utils.context
import com.fenlelia.messaging.core.common.ui.utils.views.ExpanderAnimationHelper
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenter
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

@Suppress("TooManyFunctions", "UnnecessaryAbstractClass")
abstract class AbstractMessageRenderer<T : Message>(
    rootView: View,
    @DrawableRes initialBackgroundInRes: Int,
    @DrawableRes sameGroupBackgroundInRes: Int,
    @DrawableRes initialBackgroundOutRes: Int,
    @DrawableRes sameGroupBackgroundOutRes: Int,
    protected val glideRequestManager: RequestManager,
    internal val uiOptions: MessagingImageResourceProvider
) : ViewHolderWithPresenter<T, MessagePresenter<T, *>>(rootView),
    MessagePresenter.Ui,
    RendererFactory.Renderer<T> {

    /**
     * The four backgrounds are resolved from their resource ids on first use in `decorateView`,
     * not when the holder is built.
     */
    private val initialBackgroundIn by lazy {
        ContextCompat.getDrawable(rootView.context, initialBackgroundInRes)
    }

    private val sameGroupBackgroundIn by lazy {
        ContextCompat.getDrawable(rootView.context, sameGroupBackgroundInRes)
    }

    private val initialBackgroundOut by lazy {
        ContextCompat.getDrawable(rootView.context, initialBackgroundOutRes)
    }

    private val sameGroupBackgroundOut by lazy {
        ContextCompat.getDrawable(rootView.context, sameGroupBackgroundOutRes)
    }

    private val tapToRetryErrorMessage = rootView.findViewById<View?>(R.id.mc_message_error_tap_to_retry_text)

    protected val messageContent: TextView = rootView.findViewById(R.id.mc_message_view_message_content)
    private val avatar = rootView.findViewById<ImageView?>(R.id.mc_message_view_avatar)

    private var messageStatus = rootView.findViewById<TextView?>(R.id.mc_message_status)
    private val messageDate = rootView.findViewById<TextView?>(R.id.mc_message_date)

    /**
     * The lambda reads `messagePresenter` only when the avatar is tapped, so a subclass can assign
     * the presenter later in its own init block.
     */
    init {
        avatar?.setOnClickListener {
            messagePresenter.onAvatarClick()
        }
    }

    /**
     * Runs four steps in order: background, date, avatar, status; `isLastMessage` alone decides
     * status visibility here, overriding what `render` set.
     */
    open fun decorateView(
        isSameGroup: Boolean,
        displayMessage: T,
        isSameTimeline: Boolean,
        showAvatar: Boolean,
        isLastMessage: Boolean,
        isActiveAvatar: Boolean
    ) {
        // Direction and grouping pick one of four bubbles. For example, an outgoing message in the
        // same group gets `sameGroupBackgroundOut`. If the message is neither in nor out, the
        // result is null and the current background is kept.
        val decorateViewBackground = when {
            isSameGroup && displayMessage.isDirectionIn -> sameGroupBackgroundIn
            isSameGroup && displayMessage.isDirectionOut -> sameGroupBackgroundOut
            !isSameGroup && displayMessage.isDirectionIn -> initialBackgroundIn
            !isSameGroup && displayMessage.isDirectionOut -> initialBackgroundOut
            else -> null
        }
        decorateViewBackground?.let { decorateViewContent().background = it }

        showMessageDate(isSameTimeline)
        showAvatarIfActive(isActiveAvatar, showAvatar)
        showMessageStatusVisibility(isLastMessage)
    }

    /**
     * Subclasses return a wrapping container here when the bubble must cover more than the text
     * view.
     */
    protected open fun decorateViewContent(): View = messageContent

    /**
     * An inactive avatar is removed from layout (GONE), while an active but hidden one stays
     * INVISIBLE and keeps its space so bubbles stay aligned.
     */
    private fun showAvatarIfActive(isActiveAvatar: Boolean, showAvatar: Boolean) {
        if (isActiveAvatar) {
            showAvatar(showAvatar)
        } else {
            avatar?.visibility = View.GONE
        }
    }

    /**
     * The date is shown only when this message starts a new timeline; within the same timeline it
     * is GONE.
     */
    private fun showMessageDate(isSameTimeline: Boolean) {
        val visible = if (isSameTimeline) View.GONE else View.VISIBLE
        messageDate?.visibility = visible
    }

    private fun showMessageStatusVisibility(showMessageStatus: Boolean) {
        val visible = if (showMessageStatus) View.VISIBLE else View.GONE
        messageStatus?.visibility = visible
    }

    /**
     * `isVisible` is the current state, so a visible view collapses and a hidden one expands.
     */
    private fun toggleVisibilityAnimation(textView: TextView, isVisible: Boolean) {
        if (isVisible) {
            ExpanderAnimationHelper.collapse(textView)
        } else {
            ExpanderAnimationHelper.expand(textView)
        }
    }

    override fun assignTimeToView(publishedText: String) {
        // `publishedText` may carry HTML markup, which is turned into styled text.
        messageDate?.text = Html.fromHtml(publishedText, Html.FROM_HTML_MODE_LEGACY)
    }

    override fun isMessageDateVisible(): Boolean {
        return messageDate?.visibility == View.VISIBLE
    }

    override fun removeStatus() {
        messageStatus?.visibility = View.GONE
        // Nulling the field makes every later status call on this holder a no-op, including the
        // visibility set in `render`.
        messageStatus = null
    }

    override fun setAvatarUrl(url: String?) {
        avatar?.let {
            // Clearing first cancels any load still pending from this view's previous bind, so an
            // older image cannot land after the new one. The placeholder shows while loading or if
            // `url` is null.
            glideRequestManager.clear(it)
            glideRequestManager
                .load(url)
                .apply(
                    RequestOptions()
                        .placeholder(uiOptions.placeHolderAvatar)
                )
                .into(it)
        }
    }

    override fun showAvatar(show: Boolean) {
        avatar?.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    override fun showErrorView() {
        tapToRetryErrorMessage?.visibility = View.VISIBLE
    }

    /**
     * Sets only the text and leaves the current visibility as it is.
     */
    override fun showMessageStatus(@StringRes stringResource: Int) {
        showMessageStatus(stringResource, false)
    }

    override fun showMessageStatus(@StringRes stringResource: Int, showMessageStatus: Boolean) {
        if (showMessageStatus) {
            showMessageStatusVisibility(true)
        }

        messageStatus?.text = context().getString(stringResource)
    }

    override fun toggleMessageDate(isMessageDateVisible: Boolean) {
        messageDate?.let {
            toggleVisibilityAnimation(it, isMessageDateVisible)
        }
    }

    /**
     * A hidden status always expands. A visible status collapses only when `isMessageDateVisible`
     * is true, and otherwise nothing happens.
     */
    override fun toggleMessageStatus(isMessageDateVisible: Boolean) {
        messageStatus?.let {
            if (it.visibility != View.VISIBLE || isMessageDateVisible) {
                toggleVisibilityAnimation(it, it.visibility == View.VISIBLE)
            }
        }
    }

    override fun initialise(item: T) {
        render(item, bindingAdapterPosition)
    }

    /**
     * Status starts visible only for an outgoing message at position 0; for example, position 3 or
     * an incoming message gets GONE.
     */
    override fun render(message: T, adapterPosition: Int) {
        showMessageStatusVisibility(adapterPosition == 0 && message.isDirectionOut)

        // The guard skips taps that arrive before a subclass has assigned the presenter.
        itemView.setOnClickListener { if (isMessagePresenterInitialized) messagePresenter.onContentClick() }

        messageContent.setOnLongClickListener {
            messagePresenter.onContentLongClick(messageContent)
            // Returning true consumes the long press, so no click also fires after it.
            true
        }
    }
}
