/*
 * Renders an integration message card that is driven by a MessageIntegrationPresenter. The
 * presenter is attached from outside with attachPresenter, and bind forwards each Message to it.
 * The presenter then calls the show and set methods, which fill the header, text, subtext, link
 * and date views. A click on the link view goes back to the same presenter, along with the host
 * given at construction. showDescription loads a remote image through Glide and places it, tinted,
 * beside the header text.
 */
package app.messaging.view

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
import app.messaging.ui.DisplayUtils
import app.messaging.ui.itemContext
import app.viewholder.ItemRendererFactory
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import integration.IntegrationFragmentHost
import integration.MessageIntegrationPresenter

/**
 * The primary constructor is private, so outside code must use the secondary constructor, which
 * inflates the layout itself.
 */
class IntegrationMessageViewHolder private constructor(
        private val container: View,
        private val glideRequestManager: RequestManager,
        private val integrationClickUi: IntegrationFragmentHost)
: BasePresenterViewHolder<Message, MessageIntegrationPresenter>(container),
        MessageIntegrationPresenter.MessageIntegrationView, ItemRendererFactory.RenderedViewHolder<Message> {


    /**
     * The views are looked up once at construction, and the presenter callbacks below write into
     * these cached references.
     */
    private val headerView = container.findViewById<TextView>(R.id.mc_message_view_header)
    private val textView = container.findViewById<TextView>(R.id.mc_message_view_text)
    private val subtextView = container.findViewById<TextView>(R.id.mc_message_view_subtext)
    private val linkView = container.findViewById<TextView>(R.id.mc_message_link)
    private val dateView = container.findViewById<TextView>(R.id.mc_message_date)

    private val linearLayout = container.findViewById<LinearLayout>(R.id.mc_message_view_linear_layout)

    init {
        // The listener is registered only once, but the handler reads presenter at click time, so
        // it uses whichever presenter was attached most recently.
        linkView.setOnClickListener(::onLinkClick)
    }

    constructor(
            layoutInflater: LayoutInflater,
            parentView: ViewGroup,
            glideRequestManager: RequestManager,
            integrationClickUi: IntegrationFragmentHost
    ) : this(
            layoutInflater.inflate(R.layout.mc_integration_message, parentView, false),
            glideRequestManager,
            integrationClickUi
    )

    private fun onLinkClick(view: View) {
        presenter.onIntegrationClicked(itemContext, integrationClickUi)
    }

    override fun showIntegrationButton(text: String?, showButton: Boolean) {
        subtextView.text = text
        // GONE rather than INVISIBLE, so a hidden subtext takes no space in the card; the text is
        // set either way.
        subtextView.visibility = (if (showButton) View.VISIBLE else View.GONE)
    }

    override fun setSenderLabel(text: String?, showLabel: Boolean) {
        linkView.text = text
        linkView.visibility = (if (showLabel) View.VISIBLE else View.GONE)
    }

    override fun showTitle(text: String) {
        textView.text = text
    }

    override fun showTime(publishedText: String) {
        // The string is parsed as HTML, so markup in the published time shows as styled text
        // rather than literal tags.
        dateView.text = Html.fromHtml(publishedText)
    }

    override fun showSubtitle(header: String) {
        headerView.text = header
    }

    override fun showDescription(image: String) {
        // The image is requested at size by size pixels with fitCenter, so it is scaled to fit
        // inside that square and keeps its aspect ratio; for example, a 200 by 100 image with size
        // 48 comes out 48 by 24.
        val size = container.resources.getDimensionPixelSize(R.dimen.mc_conversation_integration_message_header_image_size)
        glideRequestManager
                .asBitmap()
                .load(image)
                .apply(RequestOptions()
                        .override(size, size)
                        .fitCenter())
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        headerView.setCompoundDrawablesWithIntrinsicBounds(
                                BitmapDrawable(itemContext.resources, resource),
                                null, null, null
                        )

                        // compoundDrawables is ordered left, top, right, bottom, so index 0 is the
                        // drawable just set. SRC_ATOP paints the colour only over the bitmap's
                        // opaque pixels, so the image keeps its shape.
                        headerView.compoundDrawables.apply {
                            get(0)?.setColorFilter(
                                    ContextCompat.getColor(itemContext, R.color.mc_integration_message_image_color),
                                    PorterDuff.Mode.SRC_ATOP
                            )
                        }
                    }
                }
                )
    }

    override fun resetViews() {
        // The width is recomputed from the integer percentage resource and written into the
        // existing layout params in place.
        val calculatedWidth = DisplayUtils.widthPercent(itemContext, itemContext.resources.getInteger(R.integer.mc_conversation_integration_message_width_percentage))
        linearLayout.layoutParams.width = calculatedWidth
    }

    /**
     * bind and the link click both go through presenter, so this must run before either of them is
     * used.
     */
    fun attachPresenter(messagePresenterLocal: MessageIntegrationPresenter) {
        presenter = messagePresenterLocal
    }

    override fun bind(item: Message) {
        presenter.bind(item)
    }
}
