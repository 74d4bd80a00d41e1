/*
 * Binds one integration list item to a row that shows a provider's title, style, background,
 * height and icon, and opens the integration on tap. The row owns a presenter built from the
 * shared UI settings and passes itself in, so the presenter draws back on this row through
 * setTitleAndStyle, setIcon, setAvailable, showHighlight and showError. A highlight manager shows
 * a hint over a view. When the hint reports itself hidden, the presenter records the dismissal and
 * the manager is cleared. Requesting an integration hides any hint, and closing one makes the
 * presenter watch highlight visibility again.
 */
package integration

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.conversation2.IntegrationItem
import app.locator.MessagingUiConfigHolder
import app.messaging.ui.itemContext
import app.viewholder.BindableViewHolder
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.replybar.ui.highlight.Highlight
import com.fenlelia.messaging.core.replybar.ui.highlight.HighlightView
import com.fenlelia.messaging.core.replybar.ui.highlight.HighlightViewManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

class IntegrationProviderViewHolder(
    private val container: View,
    private val integrationClickUi: IntegrationFragmentHost,
    private val integrationProviderResourceProvider: ProviderResourceProvider,
) : BindableViewHolder<IntegrationItem>(container), IntegrationUi, IntegrationListener, HighlightView {

    private val integrationLayout: LinearLayout = container.findViewById(R.id.mc_linear_layout_integration_provider)
    private val integrationTextView: TextView = container.findViewById(R.id.mc_text_view_integration_provider)
    private val integrationImageView: ImageView = container.findViewById(R.id.mc_image_view_integration_provider)
    /**
     * Glide request manager tied to the item's context, reused for every icon URL load in setIcon.
     */
    private val requestManager: RequestManager = Glide.with(itemContext)
    /**
     * Built once per holder, so it survives rebinds; the holder is passed in two roles, so
     * presenter callbacks land back on this class.
     */
    val integrationPresenter: IntegrationPresenter =
        MessagingUiConfigHolder.instance.uiSettings.createIntegrationPresenter(
            this,
            this,
            integrationClickUi,
            2
        )
    private val highlightController: HighlightViewManager = MessagingUiConfigHolder.instance.uiSettings.createHighlightViewManager()

    init {
        // The tap is handed to the presenter, which decides what opening means using the item
        // context.
        integrationLayout.setOnClickListener { integrationPresenter.openIntegration(itemContext) }
    }

    /**
     * Style, background and height all come from the resource provider keyed by providerName,
     * which may be null; the height is written into the existing layout params in place.
     */
    override fun setTitleAndStyle(displayName: String, providerName: String?) {
        integrationTextView.text = displayName
        TextViewCompat.setTextAppearance(
            integrationTextView,
            integrationProviderResourceProvider.getProviderStyle(providerName)
        )
        integrationLayout.setBackgroundResource(
            integrationProviderResourceProvider.getProviderIcon(providerName)
        )
        integrationLayout.layoutParams.height =
            integrationProviderResourceProvider.getProviderOffset(providerName)
    }

    override fun showHighlight(viewToHighlight: View, highlightTextResId: Int?) {
        // A hint is shown only when a text id is given and the target is not an
        // AppCompatImageButton; otherwise the call is ignored.
        if (highlightTextResId != null && viewToHighlight !is AppCompatImageButton) {
            highlightController.show(viewToHighlight, highlightTextResId, this)
        }
    }

    override fun showError() {
        // Errors hide the host rather than showing anything in the row.
        integrationClickUi.hide()
    }

    override fun onIntegrationRequested() {
        hideHighlight()
    }

    override fun hideHighlight() {
        highlightController.hide()
    }

    override fun onHighlightChanged(
        highlight: Highlight,
        isShown: Boolean,
        isLastVisibleHighlightForView: Boolean
    ) {
        // Only the hidden transition matters: the presenter records the dismissal and the
        // controller clears it.
        if (!isShown) {
            integrationPresenter.dismissHighlight()
            highlightController.dismiss()
        }
    }

    override fun onIntegrationClosed() {
        // After the integration closes, the presenter watches highlight visibility again, so a
        // hint can come back.
        integrationPresenter.observeHighlightVisibility()
    }

    override fun bind(item: IntegrationItem) {
        val availableProviders = item.provider

        // When provider is null nothing is bound, so the row keeps whatever a previous bind set.
        availableProviders?.let {
            integrationPresenter.bindIntegration(
                availableProviders,
                itemContext,
                integrationLayout
            )
        }
    }

    override fun setIcon(iconUrl: String?, iconResId: Int?, imageExtension: String) {
        // Icon precedence is resource id, then URL, then hidden. For example, with iconResId null,
        // iconUrl "a/b" and imageExtension ".png", Glide loads "a/b.png".
        iconResId?.let {
            integrationImageView.setImageResource(iconResId)
            integrationImageView.setColorFilter(
                ContextCompat.getColor(itemContext, R.color.mc_conversation_integration_action_image_color),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
            integrationImageView.visibility = View.VISIBLE
        } ?: iconUrl?.let {
            // The bitmap is scaled to fit inside a square of the image button dimension, keeping
            // its aspect ratio.
            val requestBuilder = requestManager.asBitmap()
            val iconSize = itemContext.resources.getDimensionPixelSize(R.dimen.mc_conversation_integration_action_image_button_size)
            val requestOptions = RequestOptions().override(iconSize, iconSize).fitCenter()
            requestBuilder.load("$iconUrl$imageExtension").apply(requestOptions).into(integrationImageView)
            // SRC_IN tinting keeps the image's alpha but paints it in one color, the same as in
            // the resource branch.
            integrationImageView.setColorFilter(
                ContextCompat.getColor(itemContext, R.color.mc_conversation_integration_action_image_color),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
            integrationImageView.visibility = View.VISIBLE
        } ?: kotlin.run {
            integrationImageView.visibility = View.GONE
        }
    }

    override fun setAvailable(available: Boolean) {
        // GONE removes the row from layout rather than leaving blank space.
        container.visibility = if (available) View.VISIBLE else View.GONE
    }
}
