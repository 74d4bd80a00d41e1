package com.fenlelia.messaging.core.conversation.ui

import com.fenlelia.messaging.core.common.ui.utils.Diff
import com.fenlelia.messaging.core.integration.data.model.IntegrationAction
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider

/**
 * One button of an integration area: an action of an ongoing integration, or an integration the
 * user can start.
 */
data class IntegrationItem(
    val integrationAction: IntegrationAction? = null,
    val integrationProvider: IntegrationProvider? = null,
) : Diff<IntegrationItem> {
    override fun areContentsTheSame(newItem: IntegrationItem?): Boolean = this == newItem

    override fun areItemsTheSame(newItem: IntegrationItem?): Boolean =
        newItem != null &&
            newItem.integrationAction?.hRef == integrationAction?.hRef &&
            newItem.integrationProvider?.name == integrationProvider?.name
}
