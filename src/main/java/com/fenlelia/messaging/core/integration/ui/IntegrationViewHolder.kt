/*
 * Binds an IntegrationProvider to an IntegrationImageButton and acts as the Ui of its own
 * IntegrationItemPresenter. The presenter draws icon and enablement through the button, but
 * highlight requests go to the IntegrationHighlight passed in, not to this holder. Clicks go to
 * the presenter, and auth errors go to the supplied IntegrationClickUi.
 */
package com.fenlelia.messaging.core.integration.ui

import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.ui.base.renderers.RendererViewHolder
import com.fenlelia.messaging.core.common.ui.utils.context
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider

class IntegrationViewHolder(
    itemLayoutView: IntegrationImageButton,
    integrationHighlight: IntegrationItemPresenter.IntegrationHighlight,
    private val integrationUi: IntegrationClickUi,
) : RendererViewHolder<IntegrationProvider>(itemLayoutView), IntegrationItemPresenter.Ui {

    /**
     * The cast always holds because the constructor only accepts an IntegrationImageButton as the
     * item view.
     */
    internal val rootView: IntegrationImageButton = itemView as IntegrationImageButton
    private val presenter = MessagingUI.objectLocator.provideIntegrationItemPresenter(
        this,
        integrationHighlight,
        integrationUi,
        1,
    )

    override fun displayIcon(iconUrl: String?, customIcon: Int?, iconUrlExtension: String) {
        rootView.displayIcon(iconUrl, customIcon, iconUrlExtension)
    }

    override fun enable(enable: Boolean) {
        // Unlike the row renderer, a disabled provider stays visible and only stops responding to
        // clicks.
        rootView.isEnabled = enable
    }

    fun presenter() = presenter

    override fun showIntegrationAuthError() {
        integrationUi.showIntegrationAuthError()
    }

    override fun initialise(item: IntegrationProvider) {
        // Each bind renders again and replaces the previous click listener, so a reused holder
        // acts only for its latest provider.
        presenter.render(item, rootView, context())
        rootView.setOnClickListener {
            presenter.onIntegrationClicked(context()) }
    }
}
