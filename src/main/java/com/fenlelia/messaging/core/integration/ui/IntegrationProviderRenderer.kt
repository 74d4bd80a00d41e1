/*
 * Binds an IntegrationItem to a row that shows a provider's name and icon. Decisions are left to
 * an IntegrationItemPresenter, and this class implements the presenter's Ui and
 * IntegrationHighlight callbacks plus Highlight.Callback. The presenter gets this object as both
 * its view and its highlight target, so name, style, icon and enablement come back through
 * setDisplayName, displayIcon and enable. Row clicks go to the presenter. A loaded integration
 * triggers checkIfShouldShowHighlight, and highlights are shown and removed through a shared
 * highlight view manager that reports closes back here.
 */
package com.fenlelia.messaging.core.integration.ui

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.ui.base.renderers.RendererViewHolder
import com.fenlelia.messaging.core.common.ui.utils.context
import com.fenlelia.messaging.core.conversation.ui.IntegrationItem
import com.fenlelia.messaging.core.replybar.ui.highlight.Highlight
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

class IntegrationProviderRenderer(
    private val container: View,
    private val integrationClickUi: IntegrationClickUi,
    private val integrationProviderResourceProvider: MessagingIntegrationProviderResourceProvider,
) : RendererViewHolder<IntegrationItem>(container),
    IntegrationItemPresenter.Ui,
    IntegrationItemPresenter.IntegrationHighlight,
    Highlight.Callback {

    /**
     * The three views are looked up once, when the holder is built, and reused on every bind.
     */
    private val mcLinearLayoutIntegrationProvider = container.findViewById<LinearLayout>(R.id.mc_linear_layout_integration_provider)
    private val mcTextViewIntegrationProvider = container.findViewById<TextView>(R.id.mc_text_view_integration_provider)
    private val mcImageViewIntegrationProvider = container.findViewById<ImageView>(R.id.mc_image_view_integration_provider)
    /**
     * Built during construction with this renderer passed as both Ui and IntegrationHighlight, so
     * presenter callbacks land on the overrides below. It is public so callers can reach it.
     */
    val presenter = MessagingUI.objectLocator.provideIntegrationItemPresenter(
        this,
        this,
        integrationClickUi,
        2,
    )
    private val highlightViewManager = MessagingUI.objectLocator.provideHighlightViewManager()
    /**
     * Glide requests are tied to this holder's context, so image loads follow that context's
     * lifecycle.
     */
    private var glideRequestManager: RequestManager = Glide.with(context())

    init {
        // One listener covers the whole row and is set only once. The presenter gets the current
        // context on each click.
        mcLinearLayoutIntegrationProvider.setOnClickListener { presenter.onIntegrationClicked(context()) }
    }

    /**
     * A custom drawable resource takes priority over a URL. With neither, the icon view is removed
     * from layout. Both visible branches tint every opaque pixel with the same colour through
     * SRC_IN.
     */
    override fun displayIcon(iconUrl: String?, customIcon: Int?, iconUrlExtension: String) {
        if (customIcon != null) {
            mcImageViewIntegrationProvider.setImageResource(customIcon)
            mcImageViewIntegrationProvider.setColorFilter(
                ContextCompat.getColor(context(), R.color.mc_conversation_integration_action_image_color),
                PorterDuff.Mode.SRC_IN)
            mcImageViewIntegrationProvider.visibility = View.VISIBLE
        } else if (iconUrl != null) {
            // The request URL is plain concatenation, e.g. iconUrl "icons/chat" with extension
            // "_48.png" loads "icons/chat_48.png". The bitmap is scaled down to fit a square of
            // the button-size dimension without cropping.
            glideRequestManager
                .asBitmap()
                .load(iconUrl + iconUrlExtension)
                .apply(
                    (RequestOptions())
                        .override(
                            context().resources.getDimensionPixelSize(R.dimen.mc_conversation_integration_action_image_button_size),
                            context().resources.getDimensionPixelSize(R.dimen.mc_conversation_integration_action_image_button_size)
                        ).centerInside()
                )
                .into(mcImageViewIntegrationProvider)
            // The tint is set right after the asynchronous load starts and stays on the ImageView,
            // so it also applies to the bitmap when Glide delivers it.
            mcImageViewIntegrationProvider.setColorFilter(
                ContextCompat.getColor(context(), R.color.mc_conversation_integration_action_image_color),
                PorterDuff.Mode.SRC_IN)
            mcImageViewIntegrationProvider.visibility = View.VISIBLE
        } else {
            mcImageViewIntegrationProvider.visibility = View.GONE
        }
    }

    override fun enable(enable: Boolean) {
        // Hides the whole row rather than only disabling it, so a disabled provider takes no
        // space.
        container.visibility = if (enable) View.VISIBLE else View.GONE
    }

    override fun hideHighlightIfShown() {
        highlightViewManager.hideHighlightIfShown()
    }

    /**
     * Only closes made by the user tell the presenter and remove the highlight. Closes started
     * from code are ignored here.
     */
    override fun onHighlightClose(highlight: Highlight.HighlightView, fromUser: Boolean, containsTouch: Boolean) {
        if (fromUser) {
            presenter.onHighlightClosed()
            highlightViewManager.removeHighlightForView()
        }
    }

    override fun onIntegrationClicked() {
        hideHighlightIfShown()
    }

    override fun onIntegrationLoaded() {
        presenter.checkIfShouldShowHighlight()
    }

    /**
     * Text appearance, background and height all come from the same style key through the resource
     * provider, so a null style gets whatever that provider returns for null.
     */
    override fun setDisplayName(displayName: String, style: String?) {
        mcTextViewIntegrationProvider.text = displayName
        TextViewCompat.setTextAppearance(mcTextViewIntegrationProvider, integrationProviderResourceProvider.getStyle(style))
        mcLinearLayoutIntegrationProvider.setBackgroundResource(integrationProviderResourceProvider.getBackgroundDrawable(style))
        mcLinearLayoutIntegrationProvider.layoutParams.height = integrationProviderResourceProvider.getHeight(style)
    }

    /**
     * Nothing is shown when style is null or the target is an AppCompatImageButton. This renderer
     * registers itself as the callback, so onHighlightClose is called when the highlight is
     * dismissed.
     */
    override fun showHighlight(viewToHighlight: View, style: Int?) {
        style?.let { resId ->
            if (viewToHighlight !is AppCompatImageButton) {
                highlightViewManager.showHighlightForView(viewToHighlight, resId, this)
            }
        }
    }

    override fun showIntegrationAuthError() {
        integrationClickUi.showIntegrationAuthError()
    }

    override fun initialise(item: IntegrationItem) {
        // An item without an integrationProvider renders nothing and leaves the views as they
        // were.
        item.integrationProvider?.let { integrationProvider ->
            presenter.render(integrationProvider, context(), mcLinearLayoutIntegrationProvider)
        }
    }
}
