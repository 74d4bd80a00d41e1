/*
 * Shows an integration message as a row: the holder inflates its layout, looks up its text views
 * once, and passes each Message to an IntegrationMessagePresenter. The presenter then calls back
 * through the Ui methods to fill the header, text, subtext, link, date, image and width. The
 * presenter is set through bind, and initialise, render and link clicks all go through it. Header
 * images load asynchronously with Glide and are set as a tinted left drawable on the header text.
 */
package com.fenlelia.messaging.core.conversation.ui.renderers

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.base.renderers.RendererFactory
import com.fenlelia.messaging.core.common.ui.utils.context
import com.fenlelia.messaging.core.common.ui.utils.getDeviceWidthPercentageInPixels
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.integration.ui.IntegrationClickUi
import com.fenlelia.messaging.core.integration.ui.IntegrationMessagePresenter
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * The primary constructor is private and takes an already inflated view; the secondary constructor
 * below is how instances are made.
 */
internal class IntegrationMessageRenderer private constructor(
    private val container: View,
    private val glideRequestManager: RequestManager,
    private val integrationClickUi: IntegrationClickUi
) : ViewHolderWithPresenter<Message, IntegrationMessagePresenter>(container), IntegrationMessagePresenter.Ui, RendererFactory.Renderer<Message> {

    /**
     * Views are looked up once at construction, so every later bind reuses the same references.
     */
    private val mcMessageViewHeader: TextView = container.findViewById(R.id.mc_message_view_header)
    private val mcMessageViewText: TextView = container.findViewById(R.id.mc_message_view_text)
    private val mcMessageViewSubtext: TextView = container.findViewById(R.id.mc_message_view_subtext)
    private val mcMessageLink: TextView = container.findViewById(R.id.mc_message_link)
    private val mcMessageDate: TextView = container.findViewById(R.id.mc_message_date)
    private val mcMessageLinearLayout: LinearLayout = container.findViewById(R.id.mc_message_view_linear_layout)

    /**
     * Inflates mc_integration_message with parentView for layout params but does not attach it,
     * leaving attachment to the list that owns the holder.
     */
    constructor(
        layoutInflater: LayoutInflater,
        parentView: ViewGroup,
        glideRequestManager: RequestManager,
        integrationClickUi: IntegrationClickUi,
    ) : this(
        layoutInflater.inflate(R.layout.mc_integration_message, parentView, false),
        glideRequestManager,
        integrationClickUi,
    )

    init {
        // The listener is installed once, but it reads messagePresenter only when clicked, so it
        // always acts on the presenter most recently passed to bind.
        mcMessageLink.setOnClickListener {
            messagePresenter.onLinkClicked(context(), integrationClickUi)
        }
    }

    /**
     * Replaces the presenter, letting one reused holder serve different messages.
     */
    fun bind(messagePresenterLocal: IntegrationMessagePresenter) {
        this.messagePresenter = messagePresenterLocal
    }

    override fun setMessageDateText(publishedText: String) {
        // The published text is parsed as HTML, so markup in it is shown as styled text instead of
        // raw tags.
        mcMessageDate.text = Html.fromHtml(publishedText)
    }

    override fun setMessageHeader(header: String) {
        mcMessageViewHeader.text = header
    }

    override fun setMessageImage(image: String) {
        // Decodes the image as a bitmap scaled to fit a square whose sides both equal the header
        // image size dimension; fitCenter keeps the aspect ratio inside that square.
        glideRequestManager
            .asBitmap()
            .load(image)
            .apply(
                RequestOptions()
                    .override(
                        container.resources.getDimensionPixelSize(R.dimen.mc_conversation_integration_message_header_image_size),
                        container.resources.getDimensionPixelSize(R.dimen.mc_conversation_integration_message_header_image_size)
                    )
                    .fitCenter()
            )
            .into(
                object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Places the bitmap at the left of the header and clears the other three
                        // positions, using the bitmap's intrinsic size as bounds.
                        mcMessageViewHeader.setCompoundDrawablesWithIntrinsicBounds(
                            BitmapDrawable(this@IntegrationMessageRenderer.context().resources, resource),
                            null,
                            null,
                            null
                        )
                        // Index 0 is the left drawable just set; SRC_ATOP paints the colour only
                        // over the opaque pixels, so the image keeps its shape but takes on the
                        // tint.
                        mcMessageViewHeader.compoundDrawables[0]?.setColorFilter(
                            ContextCompat.getColor(
                                this@IntegrationMessageRenderer.context(),
                                R.color.mc_integration_message_image_color
                            ),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    }
                }
            )
    }

    /**
     * Despite its name, this sets the linear layout's width to the percentage of the device width
     * read from an integer resource.
     */
    override fun setMessageLayoutBackground() {
        val context = context()
        val window = context.resources
            .getInteger(R.integer.mc_conversation_integration_message_width_percentage)
        mcMessageLinearLayout.layoutParams.width = context.getDeviceWidthPercentageInPixels(window)
    }

    override fun setMessageLink(link: String?, isVisible: Boolean) {
        with(mcMessageLink) {
            // The link may be null; visibility follows only the flag, not whether text is present.
            text = link
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun setMessageSubText(subText: String?, isVisible: Boolean) {
        with(mcMessageViewSubtext) {
            text = subText
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun setMessageText(text: String) {
        mcMessageViewText.text = text
    }

    /**
     * Both initialise and render hand the message to the presenter unchanged; adapterPosition is
     * not used.
     */
    override fun initialise(item: Message) {
        messagePresenter.render(item)
    }

    override fun render(message: Message, adapterPosition: Int) {
        messagePresenter.render(message)
    }
}
