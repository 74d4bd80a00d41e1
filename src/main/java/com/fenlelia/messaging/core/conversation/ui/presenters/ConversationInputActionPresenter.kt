/*
 * Turns each conversation request into two lists for the Ui: integration entries and message
 * templates. Two pipelines start in initialize and run in the presenter's coroutine scope. Each
 * one switches to the partner and conversation flows loaded from the database for the newest
 * request. The integration pipeline also reads the provider flow. A new list is pushed to the Ui
 * every time one of those sources emits.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import android.os.Bundle
import com.fenlelia.messaging.core.common.data.usecase.LoadPartnerFromDatabase
import com.fenlelia.messaging.core.common.data.utils.containsIntegrationName
import com.fenlelia.messaging.core.common.ui.base.CoroutineScopePresenter
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestPublisher
import com.fenlelia.messaging.core.conversation.data.usecase.LoadConversationFromDatabase
import com.fenlelia.messaging.core.conversation.ui.IntegrationItem
import com.fenlelia.messaging.core.integration.data.usecase.IntegrationPerAreaProvider
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext

data class ConversationInputActionPresenter(
    private val context: CoroutineContext,
    private val ui: Ui,
    private val integrationPerAreaProvider: IntegrationPerAreaProvider,
    private val conversationRequestPublisher: ConversationRequestPublisher,
    private val loadConversationFromDatabase: LoadConversationFromDatabase,
    private val loadPartnerFromDatabase: LoadPartnerFromDatabase,
    private val isActiveMessageTemplate: Boolean
) : CoroutineScopePresenter(context) {

    /**
     * Each pipeline subscribes to conversationRequest separately, so every request is loaded once
     * per list.
     */
    override fun initialize(savedState: Bundle?) {
        loadIntegrationItems()
        loadMessageTemplates()
    }

    private fun loadIntegrationItems() {
        // flatMapLatest cancels the previous request's inner flows when a new request arrives, so
        // stale lists are not pushed after a switch.
        conversationRequestPublisher.conversationRequest()
            .flatMapLatest { request ->
                combine(
                    integrationPerAreaProvider.execute(request, 0),
                    loadPartnerFromDatabase.execute(request),
                    loadConversationFromDatabase.execute(request)
                ) { providers, partner, conversation ->
                    partner.takeIf { it?.isBlock == false }?.let {
                        // This branch is reached only for a known partner that is not blocked; a
                        // null partner gets no integrations.
                        val contextList = conversation?.integrationContextList ?: emptyList()
                        // Actions from all contexts come first, then the providers that
                        // containsIntegrationName does not find in the context list. For example,
                        // with one context "A" holding actions a1 and a2, and providers A and B,
                        // the result is a1, a2, B.
                        contextList.flatMap { it.integrationActionList }
                            .map { IntegrationItem(integrationAction = it) } +
                            providers.filter { provider -> !contextList.containsIntegrationName(provider.name) }
                                .map { IntegrationItem(integrationProvider = it) }
                    } ?: emptyList()
                }
            }
            .onEach(ui::updateIntegrations)
            .launchIn(this)
    }

    private fun loadMessageTemplates() {
        // combine emits only after both the partner and the conversation flow have produced a
        // value.
        conversationRequestPublisher.conversationRequest()
            .flatMapLatest { request ->
                combine(
                    loadPartnerFromDatabase.execute(request),
                    loadConversationFromDatabase.execute(request)
                ) { partner, conversation ->
                    // An unknown partner still gets templates; only a blocked one does not
                    if (partner?.isBlock != true && isActiveMessageTemplate) {
                        // A missing conversation yields an empty list rather than null.
                        conversation?.messageTemplateList ?: emptyList()
                    } else {
                        emptyList()
                    }
                }
            }
            .onEach(ui::updateTemplates)
            .launchIn(this)
    }

    /**
     * Both methods receive the full list each time, not changes to it.
     */
    interface Ui {
        fun updateTemplates(templates: List<MessageTemplate>)
        fun updateIntegrations(integrations: List<IntegrationItem>)
    }
}
