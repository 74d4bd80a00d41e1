/*
 * Binds one integration action to a label view. Each bind records the action, reports the
 * selection to the click presenter and styles the label from a single style key. A tap forwards
 * the bound action to that presenter.
 */
package integration

import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.conversation2.IntegrationItem
import app.locator.MessagingUiConfigHolder
import app.messaging.ui.itemContext
import app.viewholder.BindableViewHolder
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.integration.data.model.IntegrationAction

internal class IntegrationActionViewHolder(
    container: View,
    integrationUi: IntegrationFragmentHost,
    private val integrationActionResourceProvider: ActionResourceProvider

) : BindableViewHolder<IntegrationItem>(container) {

    /**
     * Each holder builds its own presenter from the shared UI settings, so debounce time and
     * conversation request are kept per holder, not per item.
     */
    val clickPresenter: IntegrationActionClickPresenter =
        MessagingUiConfigHolder.instance.uiSettings.createIntegrationActionClickPresenter(integrationUi)

    private var selectedAction: IntegrationAction? = null

    private val labelView: TextView =
        container.findViewById(R.id.mc_text_view_integration_action)

    init {
        labelView.setOnClickListener(::onLabelClicked)
    }

    override fun bind(item: IntegrationItem) {
        // A rebind replaces the action, so taps act on the item bound most recently.
        selectedAction = item.action
        clickPresenter.onActionSelected(selectedAction)
        labelView.text = selectedAction?.label
        // One style key feeds the text appearance, background and height lookups, so all three
        // change together.
        val actionStyle = getActionStyle(selectedAction)
        TextViewCompat.setTextAppearance(
            labelView,
            integrationActionResourceProvider.getBubbleStyle(
                actionStyle
            )
        )
        labelView.setBackgroundResource(
            integrationActionResourceProvider.getBubbleIcon(
                actionStyle
            )
        )
        labelView.layoutParams.height = integrationActionResourceProvider.getBubbleOffset(
            actionStyle
        )
    }

    private fun onLabelClicked(view: View) {
        // With no action bound, a tap does nothing.
        selectedAction?.let {
            clickPresenter.onActionClicked(itemContext, it)
        }
    }
}
