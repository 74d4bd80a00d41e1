/*
 * Turns each emission of a conversation into an ordered, filtered list of integration providers.
 * observeIntegrationProviders wraps the conversation flow in a custom Flow. On every conversation
 * value, the collector fetches all providers again through IntegrationProviderLoader and maps the
 * conversation's item names to providers in item order. It then applies IntegrationProviderFilter
 * with the limit and emits the result downstream. ConversationProviderState decides whether
 * mapping is attempted, so empty items or empty providers give an empty list.
 */
package app.integration

import app.conversation.ConversationFlowSource
import app.messaging.findProviderByName
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider
import integration.IntegrationProviderFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationProviderObserver(
    private val loadConversationFromDatabase: ConversationFlowSource,
    private val integrationProviderList: IntegrationProviderLoader,
    private val filter: IntegrationProviderFilter = IntegrationProviderFilter(),
) {

    fun observeIntegrationProviders(request: ConversationRequest, limit: Int): Flow<List<IntegrationProvider>> =
        ConversationProviderFlow(
            loadConversationFromDatabase.observeConversation(request),
            this@ConversationProviderObserver,
            limit
        )

    /**
     * Flow that fetches integration providers when the [conversation] emits, filters them and emits them
     */
    private class ConversationProviderFlow(
        private val conversation: Flow<ConversationModel?>,
        private val observer: ConversationProviderObserver,
        private val limit: Int,
    ) : Flow<List<IntegrationProvider>> {
        override suspend fun collect(collector: FlowCollector<List<IntegrationProvider>>) {
            // Each call to collect starts a new collection of the upstream conversation flow with
            // a fresh collector.
            conversation.collect(ConversationProviderCollector(collector, observer, limit))
        }

        private class ConversationProviderCollector(
            private val downstream: FlowCollector<List<IntegrationProvider>>,
            private val observer: ConversationProviderObserver,
            private val limit: Int,
        ) : FlowCollector<ConversationModel?> {
            override suspend fun emit(value: ConversationModel?) {
                // A null conversation or a missing item list counts as no items, so an emission
                // still happens instead of being skipped.
                val conversationItems = value?.itemIntegrationList.orEmpty()
                // Providers are fetched again on every emission. getOrThrow rethrows a failed
                // fetch, which ends the whole collection with that exception.
                val integrationProviders = observer.integrationProviderList.fetchIntegrationProviders().getOrThrow()

                val state = ConversationProviderState(conversationItems, integrationProviders)
                val orderedProviders = if (state.canResolveProviders()) {
                    // The result follows the order of the conversation items. Items that
                    // findProviderByName resolves to null are dropped. For example, items [a, x,
                    // b] with providers b and a give [a, b].
                    state.getConversationItems().mapNotNull { item ->
                        state.getIntegrationProviders().findProviderByName(item)
                    }
                } else {
                    emptyList()
                }

                val filteredProviders = observer.filter.filterProviders(orderedProviders, limit)
                downstream.emit(filteredProviders)
            }

        }
    }

    class ConversationProviderState(
        private val conversationItemList: List<String>,
        private val integrationProviderList: List<IntegrationProvider>,
    ) {
        private fun hasConversationItems() = conversationItemList.isNotEmpty()
        private fun hasIntegrationProviders() = integrationProviderList.isNotEmpty()
        fun getConversationItems() = conversationItemList
        fun getIntegrationProviders() = integrationProviderList
        fun canResolveProviders() = hasIntegrationProviders() && hasConversationItems()
    }
}
