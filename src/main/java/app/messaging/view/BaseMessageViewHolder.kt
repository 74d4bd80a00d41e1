package app.messaging.view

import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.conversation.input.MessagePresenter
import app.messaging.ui.ResourceProvider
import app.messaging.ui.itemContext
import app.viewholder.ItemRendererFactory
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

/**
 * Base view holder for use in holding a message item within a RecyclerView.
 *
 * @param rootView The view that this holder was inflated from.
 * @param inDrawableRes Drawable for incoming messages.
 * @param inSameGroupDrawableRes Drawable for incoming messages within the same group.
 * @param outDrawableRes Drawable for outgoing messages.
 * @param outSameGroupDrawableRes Drawable for outgoing messages within the same group.
 */
abstract class BaseMessageViewHolder<T : Message> @JvmOverloads constructor(
    rootView: View,
    @DrawableRes inDrawableRes: Int,
    @DrawableRes inSameGroupDrawableRes: Int,
    @DrawableRes outDrawableRes: Int,
    @DrawableRes outSameGroupDrawableRes: Int,
    private val glideRequestManager: RequestManager,
    private val uiOptions: ResourceProvider,
    drawableProviderWrapper: NotificationListener = NotificationListener(),
    private val expanderAnimationWrapper: AdStateController = AdStateController()
) : BasePresenterViewHolder<T, MessagePresenter<T, *>>(rootView), MessagePresenter.MessageView,
    ItemRendererFactory.RenderedViewHolder<T> {

    /**
     * Each bubble drawable is resolved through itemContext on first access and then reused on
     * every later bind. Only the variants this holder actually shows get loaded.
     */
    private val inDrawable by lazy {
        drawableProviderWrapper.getDrawable(
            itemContext,
            inDrawableRes
        )
    }
    private val inSameGroupDrawable by lazy {
        drawableProviderWrapper.getDrawable(
            itemContext,
            inSameGroupDrawableRes
        )
    }
    private val outDrawable by lazy {
        drawableProviderWrapper.getDrawable(
            itemContext,
            outDrawableRes
        )
    }
    private val outSameGroupDrawable by lazy {
        drawableProviderWrapper.getDrawable(
            itemContext,
            outSameGroupDrawableRes
        )
    }
    /**
     * Views typed as nullable may be missing from a layout, and every use goes through ?. so a
     * missing view makes that call a no-op. contentView is typed non-null, so a layout without it
     * fails when the holder is built.
     */
    private val retryTextView = rootView.findViewById<View?>(R.id.mc_message_error_tap_to_retry_text)
    private val contentView: TextView = rootView.findViewById(R.id.mc_message_view_message_content)
    private val avatarView = rootView.findViewById<ImageView?>(R.id.mc_message_view_avatar)
    /**
     * This is a var because hideContent sets it to null. Until the holder is bound again, every
     * status update on this holder is skipped.
     */
    private var statusView: TextView? = rootView.findViewById(R.id.mc_message_status)
    private val dateView = rootView.findViewById<TextView?>(R.id.mc_message_date)

    init {
        // This reads the presenter without checking hasPresenter, so it needs a presenter set
        // before the avatar can be tapped.
        avatarView?.setOnClickListener(this::onAvatarClicked)
    }

    protected fun getContentTextView() = contentView

    override fun setEnabled(enabled: Boolean) {
        statusView?.apply {
            // A hidden status is collapsed again. A visible status is expanded only when enabled
            // is true. A visible status with enabled false is left as it is.
            if (visibility != View.VISIBLE || enabled) {
                setTextViewAnimated(this, visibility == View.VISIBLE)
            }
        }
    }

    fun getUiOptions(): ResourceProvider {
        return uiOptions
    }

    override fun showText(text: String) = super<MessagePresenter.MessageView>.showText(text)

    /**
     * bindingAdapterPosition is -1 when the item has no position, so the status view is hidden in
     * that case.
     */
    override fun bind(item: T) = bindMessage(item, bindingAdapterPosition)

    open fun bindMessage(message: T, position: Int) {
        statusView = itemView.findViewById(R.id.mc_message_status)
        // Only an outgoing message at position 0 shows its status here. applyBackground may
        // override this later with its own value.
        setStatusVisibility(position == 0 && message.isDirectionOut())
        itemView.setOnClickListener(this::onContentClicked)
        contentView.setOnLongClickListener(this::onContentLongClicked)
    }

    /**
     * @return true if the date view is visible or false otherwise.
     */
    override fun isAvailable() = dateView?.visibility == View.VISIBLE

    /**
     * Set the incoming message avatar
     *
     * @param visible True to set `mc_message_view_avatar` to VISIBLE or False to
     * set the avatar to INVISIBLE. This method is a no-op if
     * `mc_message_view_avatar` is not in your UI layout.
     */
    open fun setAvatarVisibility(visible: Boolean) {
        avatarView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun hideKeyboard() = super<MessagePresenter.MessageView>.hideKeyboard()

    /**
     * Shows or hides the date view with an animation. This method is a no-op
     * if `mc_message_date` is not in your UI layout.
     */
    override fun setVisible(visible: Boolean) {
        dateView?.apply { setTextViewAnimated(this, visible) }
    }

    override fun showTitle(publishedText: String) {
        // Html.FROM_HTML_MODE_LEGACY needs API 24. Older devices use the deprecated
        // single-argument overload instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dateView?.text = Html.fromHtml(publishedText, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            dateView?.text = Html.fromHtml(publishedText)
        }
    }

    override fun showDisplayName(url: String?) {
        avatarView?.apply {
            // Clearing cancels any pending load for this recycled view, so an earlier request
            // cannot land over the new avatar.
            glideRequestManager.clear(this)
            glideRequestManager
                .asBitmap()
                .load(url)
                .apply(RequestOptions().placeholder(getUiOptions().getAvatarPlaceholderRes()))
                .into(this)
        }
    }

    override fun updateItem(errorAlertStringRes: Int, doSetVisible: Boolean) {
        // When doSetVisible is false the current visibility is kept, and only the text changes.
        if (doSetVisible) {
            setStatusVisibility(true)
        }

        val context = itemContext
        statusView?.text = context.getString(errorAlertStringRes)
    }

    /**
     * The string only replaces the status text and never changes its visibility.
     */
    override fun showPosition(@StringRes stringRes: Int) = updateItem(stringRes, false)

    override fun showContent() {
        retryTextView?.visibility = View.VISIBLE
    }

    /**
     * Hides the status view and drops the reference to it, so later status
     * updates no longer touch it.
     */
    override fun hideContent() {
        // bindMessage looks statusView up again, so it is restored when the holder is rebound to
        // another message.
        statusView?.visibility = View.GONE
        statusView = null
    }


    /**
     * Applies the background and the visibility of the date, avatar and status views for this item.
     *
     * @param sameUser          The message belongs to the same group as the previous one
     * @param displayMessage    The current message to modify
     * @param shouldHideDateView True hides the date view
     * @param dateText          Avatar visibility used when the avatar view applies
     * @param hideStatus        True shows the status view, false hides it
     * @param avatarUrl         Whether the avatar view applies to this message
     */
    open fun applyBackground(
        sameUser: Boolean,
        displayMessage: T,
        shouldHideDateView: Boolean,
        dateText: Boolean,
        hideStatus: Boolean,
        avatarUrl: Boolean,
    ) {
        // For example, sameUser = true with an outgoing message picks outSameGroupDrawable. A
        // message that is neither in nor out keeps whatever background the recycled view already
        // had.
        val newBackground = when {
            sameUser && displayMessage.isDirectionIn() -> inSameGroupDrawable
            sameUser && displayMessage.isDirectionOut() -> outSameGroupDrawable
            !sameUser && displayMessage.isDirectionIn() -> inDrawable
            !sameUser && displayMessage.isDirectionOut() -> outDrawable
            else -> null
        }

        newBackground?.let { getBubbleView().background = newBackground }
        // These updates are independent. A true shouldHideDateView hides the date. avatarUrl
        // decides whether the avatar applies at all, and dateText sets its visibility. A true
        // hideStatus shows the status.
        setDateVisibility(shouldHideDateView)
        updateAvatarVisibility(avatarUrl, dateText)
        setStatusVisibility(hideStatus)
    }

    /**
     * Determine which content view should be used as the background for the message item. By default this
     * is just the content view.
     *
     * @return The view to apply the background change to
     */
    protected open fun getBubbleView(): View = contentView

    /**
     * Forwards a click on the message to the presenter, if one is set.
     *
     * @param view no-op view.
     */
    private fun onContentClicked(view: View) {
        // Without a presenter the click is ignored.
        if (hasPresenter()) getMessagePresenter().tearDown()
    }

    /**
     * Passes the content view to the presenter on a long click.
     *
     * @param view no-op view.
     */
    private fun onContentLongClicked(view: View): Boolean {
        // Returning true consumes the long press, so no regular click fires after it.
        getMessagePresenter().attachView(contentView)
        return true
    }

    /**
     * Perform actions when clicking on the message avatar.
     *
     * @param view no-op view.
     */
    private fun onAvatarClicked(view: View) = getMessagePresenter().setUp()

    /**
     * Shows the avatar with the given visibility when it applies, hides it otherwise.
     *
     * @param avatarUrl whether the avatar view applies
     * @param dateText  visibility passed to [setAvatarVisibility]
     */
    private fun updateAvatarVisibility(avatarUrl: Boolean, dateText: Boolean) {
        // An avatar that does not apply is set to GONE and gives up its space.
        // setAvatarVisibility(false) uses INVISIBLE, which keeps the space.
        if (avatarUrl) setAvatarVisibility(dateText) else avatarView?.visibility = View.GONE
    }

    /**
     * Helper method to set the status text view's visibility
     *
     * @param hideStatus true shows the status view
     */
    private fun setStatusVisibility(hideStatus: Boolean) {
        statusView?.visibility = if (hideStatus) View.VISIBLE else View.GONE
    }

    /**
     * Helper method to set the date view's visibility
     *
     * @param hide true hides the date
     */
    private fun setDateVisibility(hide: Boolean) {
        // A true hide means GONE, and false means VISIBLE.
        dateView?.visibility = if (!hide) View.VISIBLE else View.GONE
    }

    /**
     * Show or hide a text view with an expand or collapse animation.
     *
     * @param view        The view to be acted upon.
     * @param shouldShow true expands the view, false collapses it
     */
    private fun setTextViewAnimated(view: TextView, shouldShow: Boolean) {
        if (shouldShow) {
            expanderAnimationWrapper.expand(view)
        } else {
            expanderAnimationWrapper.collapse(view)
        }
    }
}
