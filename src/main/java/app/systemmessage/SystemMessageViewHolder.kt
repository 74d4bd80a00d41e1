/*
 * Inflates the system message layout and renders what the presenter pushes through
 * SystemMessageView. Each show method sets text and visibility and reapplies a subtype-specific
 * style or drawable from the resource provider, so a reused holder never keeps an earlier
 * subtype's look. bindMessagePresenter must come before bind, which forwards the item to the
 * presenter, which in turn calls back into these methods. Link clicks go back to the presenter
 * together with the click UI. The header image is loaded by Glide into a target kept in
 * headerImageTarget, and that target is cleared before each new request.
 */
package app.systemmessage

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
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import app.messaging.ui.itemContext
import app.messaging.ui.widthPercent
import app.messaging.view.BasePresenterViewHolder
import app.systemmessage.SystemMessagePresenter.SystemMessageView
import app.viewholder.ItemRendererFactory
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Class implementing the [SystemMessageView] used in the [SystemMessagePresenter].
 */
class SystemMessageViewHolder private constructor(
    private val container: View,
    private val glideRequestManager: RequestManager,
    private val resourceProvider: SystemMessageResourceProvider,
    private val systemMessageClickUi: SystemMessageClickUi
) : BasePresenterViewHolder<Message, SystemMessagePresenter>(container), SystemMessageView, ItemRendererFactory.RenderedViewHolder<Message> {

    /**
     * These views are looked up once at construction, so the inflated layout must contain every
     * one of these ids.
     */
    private val linearLayout: LinearLayout = container.findViewById(R.id.mc_system_message_linear_layout)
    private val headerView: TextView = container.findViewById(R.id.mc_system_message_view_header)
    private val textView: TextView = container.findViewById(R.id.mc_system_message_view_text)
    private val subTextView: TextView = container.findViewById(R.id.mc_system_message_view_subtext)
    private val linkView: TextView = container.findViewById(R.id.mc_system_message_link)
    private val dateView: TextView = container.findViewById(R.id.mc_system_message_date)
    /**
     * Holds the Glide target of the current header image load, and is null when no image was
     * requested.
     */
    private var headerImageTarget: CustomTarget<Bitmap?>? = null

    /**
     * Passing false inflates with parentView's layout params but does not add the view to
     * parentView here.
     */
    constructor(
        layoutInflater: LayoutInflater,
        parentView: ViewGroup,
        glideRequestManager: RequestManager,
        messagingSystemMessageResourceProvider: SystemMessageResourceProvider,
        systemMessageClickUi: SystemMessageClickUi
    ) : this(
        layoutInflater.inflate(R.layout.mc_system_message, parentView, false),
        glideRequestManager,
        messagingSystemMessageResourceProvider,
        systemMessageClickUi
    )

    init {
        // Only the link view reacts to clicks, and the handler reads presenter, so a presenter
        // must be bound before the first click.
        linkView.setOnClickListener(this::onLinkClicked)
    }

    private fun onLinkClicked(view: View) {
        presenter.onMessageClicked(itemContext, systemMessageClickUi)
    }

    override fun showLink(text: String?, visible: Boolean, subtype: String) {
        linkView.text = text
        linkView.isVisible = visible
        // The style and background are set on every call, even when the link is hidden, so subtype
        // styling never carries over from a previous item.
        TextViewCompat.setTextAppearance(linkView, resourceProvider.getLinkStyle(subtype))
        linkView.setBackgroundResource(resourceProvider.getLinkBackgroundRes(subtype))
    }

    override fun showText(text: String?, subtype: String) {
        textView.text = text
        TextViewCompat.setTextAppearance(textView, resourceProvider.getTextStyle(subtype))
    }

    override fun showSubText(text: String?, visible: Boolean, subtype: String) {
        subTextView.text = text
        subTextView.isVisible = visible
        TextViewCompat.setTextAppearance(subTextView, resourceProvider.getSubTextStyle(subtype))
    }

    override fun showHeader(text: String?, visible: Boolean, subtype: String) {
        headerView.text = text
        headerView.isVisible = visible
        TextViewCompat.setTextAppearance(headerView, resourceProvider.getHeaderStyle(subtype))
    }

    override fun showDate(publishedText: String) {
        // The formatted date is parsed as HTML, so markup in the formatter output is rendered, not
        // shown as text.
        dateView.text = Html.fromHtml(publishedText)
    }

    override fun setBackground(subtype: String) {
        linearLayout.setBackgroundResource(resourceProvider.getBackgroundRes(subtype))
        // The width comes from an integer resource read as a percentage and turned into pixels by
        // widthPercent for this item's context.
        linearLayout.layoutParams.width = widthPercent(this.itemContext, itemContext.resources
            .getInteger(R.integer.mc_conversation_system_message_width_percentage));
    }

    /**
     * Must run before bind, since bind and link clicks both go through the bound presenter.
     */
    fun bindMessagePresenter(messagePresenterLocal: SystemMessagePresenter) {
        bindPresenter(messagePresenterLocal)
    }

    override fun bind(item: Message) {
        presenter.bindMessage(item)
    }

    override fun showHeaderImage(url: String?, subtype: String) {
        // Clearing the previous target first stops an earlier load from delivering its bitmap into
        // a header that now shows another message.
        glideRequestManager.clear(headerImageTarget)
        headerImageTarget = null
        val bitmap = glideRequestManager
            .asBitmap()
        val dimension =
            container.resources.getDimensionPixelSize(R.dimen.mc_conversation_system_message_header_image_size)
        val option = RequestOptions().override(dimension, dimension).fitCenter()
        // A null or blank URL starts no load and leaves target null.
        val target = if (!url.isNullOrBlank()) {
            bitmap.load(url).apply(option)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        // The bitmap becomes the header's left compound drawable, scaled to fit a
                        // square of the header image size.
                        headerView.setCompoundDrawablesWithIntrinsicBounds(
                            BitmapDrawable(itemContext.resources, resource),
                            null,
                            null,
                            null
                        )
                        // Index 0 is the left drawable just set, and it is tinted with the
                        // subtype's image color using SRC_ATOP.
                        headerView.compoundDrawables[0]?.colorFilter =
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                ContextCompat.getColor(
                                    itemContext,
                                    resourceProvider.getImageColor(subtype)
                                ), BlendModeCompat.SRC_ATOP
                            )
                    }

                    // The drawable is removed here, so the released bitmap is no longer drawn.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        headerView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                })
        } else {
            null
        }
        // With no target, any drawable left from a previous message is removed from the header.
        target ?: headerView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        headerImageTarget = target
    }

}
