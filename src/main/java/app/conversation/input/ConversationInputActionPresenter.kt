/*
 * Builds the integration list and the message-template list for the conversation input view,
 * recomputed whenever a new conversation request arrives. Each of the two observers turns every
 * request into a combined stream of partner and conversation data. The integration observer also
 * adds the integration providers to that stream. Both observers run in the presenter's coroutine
 * scope and push each result straight to the view, which receives an empty list whenever the
 * partner is blocked.
 */
package app.conversation.input

import android.os.Bundle
import app.conversation.ConversationFlowSource
import app.conversation.ConversationRequestStore
import app.conversation2.IntegrationItem
import app.integration.ConversationProviderObserver
import app.messaging.containsIntegration
import app.mvp.CoroutinePresenter
import app.session.PartnerFlowProvider
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.fenlelia.messaging.core.integration.data.model.IntegrationAction
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

data class ConversationInputActionPresenter(
    private val context: CoroutineContext,
    private val ui: ConversationInputView,
    private val integrationPerAreaProvider: ConversationProviderObserver,
    private val conversationRequestPublisher: ConversationRequestStore,
    private val loadConversationFromDatabase: ConversationFlowSource,
    private val loadPartnerFromDatabase: PartnerFlowProvider,
    private val isActiveMessageTemplate: Boolean,
) : CoroutinePresenter(context) {


    // region observers

    private fun observeIntegrations() {
        // flatMapLatest cancels the combine for the previous request once a new request is
        // emitted, so stale conversations never reach the view; combine emits only after all three
        // sources have emitted at least once.
        conversationRequestPublisher.requests
            .flatMapLatest { request ->
                combine(
                    integrationPerAreaProvider.observeIntegrationProviders(request, 0),
                    loadPartnerFromDatabase.getPartnersForRequest(request),
                    loadConversationFromDatabase.observeConversation(request)
                ) { providers, partner, conversation ->
                    if (partner != null && !partner.isBlock) {
                        // A null conversation counts as having no contexts, so only providers are
                        // listed.
                        val contexts = conversation?.integrationContextList ?: emptyList()
                        val actions = mutableListOf<IntegrationAction>()
                        contexts.forEach {
                            actions.addAll(it.integrationActionList)
                        }

                        // Example: contexts holding two actions, plus three providers of which one
                        // is already named in the contexts, give two action items followed by two
                        // provider items.
                        actions.map { action -> IntegrationItem(action = action) } +
                                providers.filter { provider ->
                                    !contexts.containsIntegration(provider.name)
                                }.map { provider -> IntegrationItem(provider = provider) }
                    } else {
                        // A null partner also ends here, unlike in the template observer.
                        emptyList()
                    }
                }
            }
            .onEach { integrations ->
                ui.showIntegrations(integrations)
            }
            .launchIn(this)
    }

    private fun observeMessageTemplates() {
        conversationRequestPublisher.requests
            .flatMapLatest { request ->
                combine(
                    loadPartnerFromDatabase.getPartnersForRequest(request),
                    loadConversationFromDatabase.observeConversation(request)
                ) { partner, conversation ->

                    if (partner?.isBlock != true && isActiveMessageTemplate) {
                        // An unknown (null) partner still gets templates, as long as the flag is
                        // on.
                        conversation?.messageTemplateList ?: emptyList()
                    } else {
                        emptyList()
                    }
                }
            }
            .onEach { messageTemplates ->
                ui.showMessageTemplates(messageTemplates)
            }
            .launchIn(this)
    }

    /**
     * Each call launches another pair of collectors.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        observeIntegrations()
        observeMessageTemplates()
    }

    // endregion


interface ConversationInputView {
    fun showIntegrations(integrations: List<IntegrationItem>)
    fun showMessageTemplates(messageTemplates: List<MessageTemplate>)
}
}
