/*
 * Emits the configured integration providers that the area filter keeps for the given screen area.
 */
package com.fenlelia.messaging.core.integration.data.usecase

import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider
import com.fenlelia.messaging.core.integration.ui.IntegrationAreaFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The integrations of one area of the conversation screen; none when the configuration fails.
 */
class IntegrationPerAreaProvider internal constructor(
    private val integrationProviderList: IntegrationProviderList,
    private val integrationAreaFilter: IntegrationAreaFilter = IntegrationAreaFilter(),
) {
    /**
     * Each collection loads the list anew and emits once. A failed load is filtered as an empty
     * list, so the flow emits an empty list instead of failing.
     */
    fun execute(request: ConversationRequest, area: Int): Flow<List<IntegrationProvider>> = flow {
        emit(integrationAreaFilter.filter(integrationProviderList.execute().getOrDefault(emptyList()), area))
    }
}
