/*
 * Binds a system message to a conversation row. The public constructor inflates the layout, the
 * primary constructor looks up the child views, and bind installs the presenter. initialise and
 * render both pass the Message to that presenter, which calls back into the Ui setters to fill the
 * header, text, subtext, link, date, background and header image. Each setter takes its styles and
 * drawables for the message subtype from the resource provider. bind must run before initialise,
 * render or a link click, because all three use messagePresenter.
 */
package com.fenlelia.messaging.core.conversation.ui.systemmessage

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.widget.TextViewCompat
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.base.renderers.RendererFactory
import com.fenlelia.messaging.core.common.ui.utils.context
import com.fenlelia.messaging.core.common.ui.utils.getDeviceWidthPercentageInPixels
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.ui.renderers.ViewHolderWithPresenter
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Renderer for system messages sent to conversation
 *
 */
public class SystemMessageRenderer private constructor(
    private val container: View,
    private val glideRequestManager: RequestManager,
    private val messagingSystemMessageResourceProvider: MessagingSystemMessageResourceProvider,
    private val systemMessageClickUi: SystemMessageClickUi,
) : ViewHolderWithPresenter<Message, SystemMessagePresenter>(container), SystemMessagePresenter.Ui, RendererFactory.Renderer<Message> {
    private val mcSystemMessageViewLinearLayout = container.findViewById<LinearLayout>(R.id.mc_system_message_linear_layout)
    private val mcSystemMessageViewHeader = container.findViewById<TextView>(R.id.mc_system_message_view_header)
    private val mcSystemMessageViewText = container.findViewById<TextView>(R.id.mc_system_message_view_text)
    private val mcSystemMessageViewSubtext = container.findViewById<TextView>(R.id.mc_system_message_view_subtext)
    private val mcSystemMessageLink = container.findViewById<TextView>(R.id.mc_system_message_link)
    private val mcSystemMessageDate = container.findViewById<TextView>(R.id.mc_system_message_date)
    /**
     * Glide target of the header image load now in flight. setMessageImage clears and replaces it
     * on each call, so a slow load for an earlier message cannot set its bitmap on a reused row.
     */
    private var headerImageTarget: CustomTarget<Bitmap>? = null

    /**
     * The layout is inflated with attachToRoot false, so attaching the view is left to whoever
     * owns parentView.
     */
    public constructor(
        layoutInflater: LayoutInflater,
        parentView: ViewGroup,
        glideRequestManager: RequestManager,
        messagingSystemMessageResourceProvider: MessagingSystemMessageResourceProvider,
        systemMessageClickUi: SystemMessageClickUi,
    ) : this(
        layoutInflater.inflate(R.layout.mc_system_message, parentView, false),
        glideRequestManager,
        messagingSystemMessageResourceProvider,
        systemMessageClickUi,
    )

    init {
        // messagePresenter is read when the click happens, not when the listener is set, so the
        // click goes to whichever presenter bind set last.
        mcSystemMessageLink.setOnClickListener {
            messagePresenter.onLinkClicked(this.context, systemMessageClickUi)
        }
    }

    public fun bind(messagePresenterLocal: SystemMessagePresenter) {
        this.messagePresenter = messagePresenterLocal
    }

    /**
     * The date is parsed as HTML, so markup in publishedText is shown as styling rather than as
     * literal tags.
     */
    override fun setMessageDateText(publishedText: String) {
        this.mcSystemMessageDate.text = Html.fromHtml(publishedText)
    }

    /**
     * Header, subtext and link follow the same steps: set the text, then switch between VISIBLE
     * and GONE (GONE frees its layout space), then apply the text appearance for the subtype.
     */
    override fun setMessageHeader(header: String?, isVisible: Boolean, subtype: String) {
        this.mcSystemMessageViewHeader.text = header
        this.mcSystemMessageViewHeader.visibility = if (isVisible) View.VISIBLE else View.GONE
        TextViewCompat.setTextAppearance(this.mcSystemMessageViewHeader, messagingSystemMessageResourceProvider.getHeaderStyle(subtype))
    }

    override fun setMessageImage(image: String?, subtype: String) {
        // Cancels the previous request before any new one starts.
        headerImageTarget?.let { glideRequestManager.clear(it) }
        headerImageTarget = null
        val requestManager = glideRequestManager
            .asBitmap()
        // Both sides use the same dimension, so the bitmap is decoded within a square. fitCenter
        // keeps the aspect ratio inside that square.
        val imageSize = container.resources.getDimensionPixelSize(R.dimen.mc_conversation_system_message_header_image_size)
        val glideOptions = RequestOptions()
            .override(imageSize, imageSize)
            .fitCenter()
        // A null, empty or whitespace-only URL skips Glide, and the header drawable is removed
        // below.
        val requestBuilder =
            if (image.isNullOrBlank()) {
                null
            } else {
                requestManager.load(image)
                    .apply(glideOptions)
                    .into(
                        object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?,
                            ) {
                                // The bitmap becomes the left compound drawable, sized by its
                                // intrinsic bounds.
                                this@SystemMessageRenderer.mcSystemMessageViewHeader.setCompoundDrawablesWithIntrinsicBounds(
                                    BitmapDrawable(context.resources, resource),
                                    null,
                                    null,
                                    null,
                                )
                                // The drawable is read back from slot 0 (the left one) and tinted.
                                // SRC_ATOP paints the subtype colour only over the bitmap's opaque
                                // pixels, so the icon keeps its shape.
                                val drawable = mcSystemMessageViewHeader.compoundDrawables[0]
                                drawable?.colorFilter =
                                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                        ContextCompat.getColor(context, messagingSystemMessageResourceProvider.getImageColor(subtype)),
                                        BlendModeCompat.SRC_ATOP,
                                    )
                            }

                            // Nothing is removed here. The header keeps its current drawable until
                            // a new bitmap arrives or a blank image clears it.
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        },
                    )
            }
        // into returns the target, which is kept so the next call can clear it.
        headerImageTarget = requestBuilder
        // With no image, any drawable left from an earlier message on this reused view is removed.
        if (requestBuilder == null) {
            this.mcSystemMessageViewHeader.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null,
            )
        }
    }

    override fun setMessageLayoutBackground(subtype: String) {
        this.mcSystemMessageViewLinearLayout.setBackgroundResource(
            messagingSystemMessageResourceProvider.getLinearLayoutBackgroundDrawable(subtype),
        )
        // The width comes from the percentage held in an integer resource and is written straight
        // into the existing layout params.
        this.mcSystemMessageViewLinearLayout.layoutParams.width =
            this.context.getDeviceWidthPercentageInPixels(
                this.context.resources.getInteger(R.integer.mc_conversation_system_message_width_percentage),
            )
    }

    /**
     * Besides text, visibility and style, the link also gets a background chosen by subtype.
     */
    override fun setMessageLink(link: String?, isVisible: Boolean, subtype: String) {
        this.mcSystemMessageLink.text = link
        this.mcSystemMessageLink.visibility = if (isVisible) View.VISIBLE else View.GONE
        TextViewCompat.setTextAppearance(this.mcSystemMessageLink, messagingSystemMessageResourceProvider.getLinkStyle(subtype))
        this.mcSystemMessageLink.setBackgroundResource(messagingSystemMessageResourceProvider.getLinkBackgroundDrawable(subtype))
    }

    override fun setMessageSubText(subText: String?, isVisible: Boolean, subtype: String) {
        this.mcSystemMessageViewSubtext.text = subText
        this.mcSystemMessageViewSubtext.visibility = if (isVisible) View.VISIBLE else View.GONE
        TextViewCompat.setTextAppearance(this.mcSystemMessageViewSubtext, messagingSystemMessageResourceProvider.getSubTextStyle(subtype))
    }

    /**
     * Body text has no visibility flag, so it stays as visible as the layout makes it.
     */
    override fun setMessageText(text: String?, subtype: String) {
        this.mcSystemMessageViewText.text = text
        TextViewCompat.setTextAppearance(this.mcSystemMessageViewText, messagingSystemMessageResourceProvider.getTextStyle(subtype))
    }

    /**
     * Setup and each rebind both just delegate to the presenter. The adapter position is not used.
     */
    override fun initialise(item: Message) {
        messagePresenter.render(item)
    }

    override fun render(message: Message, adapterPosition: Int) {
        messagePresenter.render(message)
    }
}
