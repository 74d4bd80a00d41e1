/*
 * Shows integration items in a RecyclerView. An entry with no action but a provider gets the
 * provider layout, and every other entry gets the action layout. Each created holder's presenter
 * goes into a shared registry and stays there until clearDisposables destroys them all. Item width
 * is shared state: after each update and each setLastPosition call the adapter works out whether a
 * lone item should fill the row, and it rebinds position 0 when that changes. Binding then applies
 * the current width.
 */
package app.conversation2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListUpdateCallback
import integration.IntegrationActionViewHolder
import integration.IntegrationFragmentHost
import integration.IntegrationProviderViewHolder
import app.locator.MessagingUiConfigHolder
import app.mvp.PresenterRegistry
import app.viewholder.BindableViewHolder
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.base.adapters.DiffableListAdapter
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatedValues

class IntegrationItemsAdapter(private val integrationUi: IntegrationFragmentHost, private val mode: Int, private val showSingle: Boolean) :
    DiffableListAdapter<BindableViewHolder<IntegrationItem>, IntegrationItem>() {
    private val disposables = PresenterRegistry()
    /**
     * Starts true, so items match the parent until the first recompute.
     */
    private var fullWidth = true
    private var lastPosition = 0

    private fun applyWidth(itemView: View) {
        val w = if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        val params = itemView.layoutParams
        // Layout params are reassigned only when the width differs, so rebinding with an unchanged
        // width does not start a new layout pass.
        if (params.width != w) {
            params.width = w
            itemView.layoutParams = params
        }
    }

    private fun createActionHolder(parent: ViewGroup): BindableViewHolder<IntegrationItem> {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.mc_conversation_integration_action_item, parent, false)
        return IntegrationActionViewHolder(view, integrationUi, MessagingUiConfigHolder.instance.analyticsConfig).also {
            disposables.register(it.clickPresenter)
        }
    }

    private fun createProviderHolder(parent: ViewGroup): BindableViewHolder<IntegrationItem> {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.mc_conversation_integration_provider_item, parent, false)
        return IntegrationProviderViewHolder(view, integrationUi, MessagingUiConfigHolder.instance.permissionConfig).also {
            disposables.register(it.integrationPresenter)
        }
    }

    // A single item fills the row; the first item is redrawn when this changes.
    private fun updateWidthState() {
        // For example, with showSingle true and one item, lastPosition 3 and mode 0 give false and
        // the item wraps its content, while mode 1 makes it fill whatever lastPosition is.
        val shouldFill = showSingle && itemCount == 1 && (lastPosition == 0 || mode == 1)
        if (fullWidth != shouldFill) {
            fullWidth = shouldFill
            notifyItemChanged(0)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItemAt(position)
        // A position with no item falls to type 1, the action layout.
        return if (item != null && !item.isActionValid() && item.isProviderValid()) {
            2
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: BindableViewHolder<IntegrationItem>, position: Int) {
        applyWidth(holder.itemView)

        getItemAt(position)?.let(holder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<IntegrationItem> {
        return when (viewType) {
            2 -> createProviderHolder(parent)
            else -> createActionHolder(parent)
        }
    }

    override fun update(updatedValues: UpdatedValues<IntegrationItem>, callback: ListUpdateCallback) {
        // The diff is applied first so that itemCount reflects the new list when the width rule is
        // checked.
        super.update(updatedValues, callback)
        updateWidthState()
    }

    fun clearDisposables() {
        disposables.dispatchDestroy()
    }

    fun setLastPosition(position: Int) {
        lastPosition = position
        updateWidthState()
    }
}
