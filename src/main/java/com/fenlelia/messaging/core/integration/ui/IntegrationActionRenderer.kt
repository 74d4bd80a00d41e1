/*
 * Binds an integration action to a list row: it shows the action's label in a clickable text view,
 * styles that view through the resource provider using the action's style string, and forwards
 * taps to a presenter from the object locator. The presenter is initialised on every bind, and a
 * tap uses the action from the latest bind.
 */
package com.fenlelia.messaging.core.integration.ui

import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.ui.base.renderers.RendererViewHolder
import com.fenlelia.messaging.core.common.ui.utils.context
import com.fenlelia.messaging.core.conversation.ui.IntegrationItem
import com.fenlelia.messaging.core.integration.data.model.IntegrationAction

internal class IntegrationActionRenderer(
    container: View,
    integrationUi: IntegrationClickUi,
    private val integrationActionResourceProvider: MessagingIntegrationActionResourceProvider,
) : RendererViewHolder<IntegrationItem>(container) {
    private val mcTextViewIntegrationAction: TextView = container
        .findViewById(R.id.mc_text_view_integration_action)

    /**
     * One presenter per view holder, created at construction and reused across binds, so its click
     * throttle and stored request carry over when the row is rebound.
     */
    val presenter = MessagingUI
        .objectLocator
        .provideIntegrationItemActionPresenter(integrationUi)

    private var integrationAction: IntegrationAction? = null

    init {
        // Set once; the listener reads the field at tap time, so a tap before any bind or after
        // binding a null action does nothing.
        mcTextViewIntegrationAction.setOnClickListener {
            integrationAction?.let { integrationAction ->
                presenter.onIntegrationActionClicked(context, integrationAction)
            }
        }
    }

    override fun initialise(item: IntegrationItem) {
        integrationAction = item.integrationAction
        presenter.initialize(integrationAction)
        mcTextViewIntegrationAction.text = integrationAction?.label
        val style = integrationAction.extractStyle()

        TextViewCompat.setTextAppearance(mcTextViewIntegrationAction, integrationActionResourceProvider.getStyle(style))
        mcTextViewIntegrationAction.setBackgroundResource(
            integrationActionResourceProvider.getBackgroundDrawable(style),
        )
        mcTextViewIntegrationAction.layoutParams.height =
            integrationActionResourceProvider.getHeight(style)
    }
}
