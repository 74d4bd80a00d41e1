/*
 * Adapts the image message renderer to the user's own messages by inflating a different layout and
 * adding an error indicator and a remove button. The extra views are looked up after the parent
 * constructor has run. On each render the parent's bindViewListeners call reaches the override,
 * which adds a trash click on top of the text listeners. The error toggles that the parent leaves
 * empty show or hide the indicator.
 */
package com.fenlelia.messaging.core.conversation.ui.renderers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.utils.MessagingImageResourceProvider
import com.fenlelia.messaging.core.conversation.data.usecase.GetPreviousMessages
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenterFactory
import com.bumptech.glide.RequestManager

/**
 * [MessageRenderer] for packages containing a text and potentially images for messages being sent by the user.
 * Most of the rendering behaviour is handled by [ImageInMessageRenderer]
 */
class ImageOutMessageRenderer : ImageInMessageRenderer {

    private val errorImage: View
    private val removeMessage: ImageButton

    constructor(
        layoutInflater: LayoutInflater,
        parentView: ViewGroup,
        glideRequestManager: RequestManager,
        messagePresenterFactory: MessagePresenterFactory,
        messagingImageResourceProvider: MessagingImageResourceProvider,
        previousMessages: GetPreviousMessages
    ) : this(
        layoutInflater.inflate(
            R.layout.mc_conversation_message_with_image_view_out,
            parentView,
            false
        ),
        glideRequestManager,
        messagingImageResourceProvider,
        messagePresenterFactory,
        previousMessages
    )

    constructor(
        itemView: View,
        glideRequestManager: RequestManager,
        messagingImageResourceProvider: MessagingImageResourceProvider,
        messagePresenterFactory: MessagePresenterFactory,
        previousMessages: GetPreviousMessages
    ) : super(
        itemView,
        glideRequestManager,
        messagingImageResourceProvider,
        messagePresenterFactory,
        previousMessages
    ) {
        // Both ids must exist in the outgoing layout, since the fields are non-null views.
        errorImage = itemView.findViewById(R.id.mc_reply_error_view)
        removeMessage = itemView.findViewById(R.id.mc_conversation_remove_message_button)
    }

    /**
     * The parent listeners are bound first, then the remove button forwards clicks to the
     * presenter.
     */
    override fun bindViewListeners() {
        super.bindViewListeners()
        removeMessage.setOnClickListener {
            messagePresenter.onTrashClick()
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
     */
    override fun hideErrorView() {
        errorImage.visibility = View.GONE
    }

    /**
     * Calls the parent's empty hook first, then makes the indicator visible.
     */
    override fun showErrorView() {
        super.showErrorView()
        errorImage.visibility = View.VISIBLE
    }
}
