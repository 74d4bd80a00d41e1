/*
 * Holds the chosen sort order and an expiring toggle in two state flows, updated from
 * viewModelScope coroutines, and turns them into the labels shown for the current sort.
 */
package app.ad.sort

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.network3.BaseViewModel

class SortFilterViewModel : BaseViewModel() {

    private val sortOrder = MutableStateFlow(SortOrder.PubDateDesc)

    private val expiringEnabled = MutableStateFlow(false)

    fun toggleExpiring() {
        viewModelScope.launch {
            when (expiringEnabled.value) {
                true -> expiringEnabled.emit(false)
                else -> expiringEnabled.emit(true)
            }
        }
    }

    fun setSortOrder(type: SortOrder) {
        viewModelScope.launch {
            sortOrder.emit(type)
        }
    }

    fun getSortLabels(): ArrayList<String> {
        val list = ArrayList<String>()
        // With expiring on, the list has two labels, the sort order's type followed by the
        // Expiring type; otherwise it holds only the sort order's type.
        if (expiringEnabled.value) {
            list.add(sortOrder.value.type)
            list.add(SortOrder.Expiring.type)
        } else {
            list.add(sortOrder.value.type)
        }
        return list
    }

}
