/*
 * Shows the conversation footer with a looping typing animation and the partner's avatar. The
 * presenter is built from the passed factory with this holder as its view. bind sets the footer
 * click handler and asks the presenter to load the avatar for the footer model. showAvatarUrl and
 * setAvatarVisible are the view callbacks the presenter can use. A footer click goes to the
 * location message handler.
 */
package app.messaging.view

import android.graphics.drawable.Animatable2
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.conversation.input.PartnerAvatarPresenter
import app.conversation2.LocationMessageHandler
import app.messaging.ui.ResourceProvider
import app.viewholder.BindableViewHolder
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.ui.model.ConversationFooterModel
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

class TypingIndicatorViewHolder(
    private val rootView: View,
    private val uiOptions: ResourceProvider,
    private val requestManager: RequestManager,
    private val messageClickListener: LocationMessageHandler,
    presenterFactory: (PartnerAvatarPresenter.PartnerAvatarView) -> PartnerAvatarPresenter
) :
    BindableViewHolder<ConversationFooterModel>(rootView),
    PartnerAvatarPresenter.PartnerAvatarView {

    private val avatarView: ImageView = rootView.findViewById(R.id.mc_typing_view_avatar)
    /**
     * This is created during construction with this, so the presenter holds the holder as its view
     * from the start.
     */
    private val presenter = presenterFactory(this)

    init {
        // Only on N and above is the indicator started and restarted here; on older versions no
        // animation call is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Register an animation callback to keep the typing indicator animating
            val indicator = rootView.findViewById<ImageView>(R.id.mc_typing_indicator_view)
            // The cast throws if the layout's indicator drawable does not implement Animatable2.
            val animation = indicator.drawable as Animatable2
            animation.start()
            animation.registerAnimationCallback(object : Animatable2.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    // The restart is posted to the view's queue instead of run inside the end
                    // callback, so each loop begins after the callback returns.
                    rootView.post { animation.start() }
                }
            })
        }
    }

    private fun onFooterClicked(v: View) {
        messageClickListener.handleClick()
    }

    fun getPresenter() = presenter

    override fun bind(item: ConversationFooterModel) {
        rootView.setOnClickListener(this::onFooterClicked)
        getPresenter().loadPartnerAvatar(item)
    }

    override fun showAvatarUrl(avatarUrl: String?) {
        requestManager.clear(avatarView)
        // A null, empty or whitespace-only URL sets the placeholder directly, without a load. The
        // clear above cancels any earlier request, so a late result cannot overwrite this image.
        if (avatarUrl.isNullOrBlank()) {
            avatarView.setImageResource(uiOptions.getAvatarPlaceholderRes())
        } else {
            loadAvatar(uiOptions.getAvatarPlaceholderRes(), avatarUrl)
        }
    }

    private fun loadAvatar(@DrawableRes placeholderRes: Int, avatarUrl: String) {
        requestManager
            .asBitmap()
            .load(avatarUrl)
            .apply(RequestOptions().placeholder(placeholderRes))
            .into(avatarView)
    }

    override fun setAvatarVisible(isVisible: Boolean) {
        // Hiding uses GONE, so the avatar takes no space.
        avatarView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
