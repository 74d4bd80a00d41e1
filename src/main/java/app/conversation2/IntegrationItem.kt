/*
 * Wraps either an integration action or an integration provider as one list entry that can be
 * diffed. Both comparisons are decided by the other item's action when it has one, and they
 * compare providers only when it has none. A null other, or one holding neither, yields false.
 */
package app.conversation2

import app.messaging.isNotNull
import app.messaging.ui.DiffItem
import com.fenlelia.messaging.core.integration.data.model.IntegrationAction
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider

data class IntegrationItem(val integrationAction: IntegrationAction? = null, val integrationProvider: IntegrationProvider? = null) : DiffItem<IntegrationItem> {
    override fun areContentsTheSame(other: IntegrationItem?): Boolean {
        return if (other != null) {
            other.integrationAction?.areContentsTheSame(integrationAction) ?: other.integrationProvider?.areContentsTheSame(integrationProvider) ?: false
        } else false
    }

    override fun areItemsTheSame(other: IntegrationItem?): Boolean {
        return if (other != null) {
            other.integrationAction?.areItemsTheSame(integrationAction) ?: other.integrationProvider?.areItemsTheSame(integrationProvider) ?: false
        } else false
    }

    /**
     * Used with isProviderValid by the adapter to pick a view type.
     */
    fun isActionValid(): Boolean {
        return integrationAction.isNotNull()
    }

    fun isProviderValid(): Boolean {
        return integrationProvider.isNotNull()
    }
}
