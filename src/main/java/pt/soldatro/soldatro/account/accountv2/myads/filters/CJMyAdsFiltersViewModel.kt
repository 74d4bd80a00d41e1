/*
 * Holds the chosen sort order and an expiring-only toggle as state flows and turns them into a
 * list of filter codes. Updates are emitted from viewModelScope coroutines, and
 * getActiveFilterValues reads the current values synchronously.
 */
package pt.soldatro.soldatro.account.accountv2.myads.filters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pt.soldatro.global.core.expectations.ViewModel

class CJMyAdsFiltersViewModel : ViewModel() {
    /**
     * Starts with newest-first publication date.
     */
    private val sortOrderFlow = MutableStateFlow(CJMyAdsFiltersItemType.PubDateDesc)
    private val expiringOnlyFlow = MutableStateFlow(false)

    fun toggleExpiringOnly() {
        viewModelScope.launch {
            if (expiringOnlyFlow.value) {
                expiringOnlyFlow.emit(false)
            } else {
                expiringOnlyFlow.emit(true)
            }
        }
    }

    fun updateSortOrder(type: CJMyAdsFiltersItemType) {
        viewModelScope.launch {
            sortOrderFlow.emit(type)
        }
    }

    /**
     * The sort code always comes first; with expiring-only on, the expiring code follows, e.g.
     * [PRICE_ASC, EXPIRING_SOON]; otherwise there is a single entry.
     */
    fun getActiveFilterValues(): ArrayList<String> {
        val list = ArrayList<String>()
        if (expiringOnlyFlow.value) {
            list.add(sortOrderFlow.value.type)
            list.add(CJMyAdsFiltersItemType.Expiring.type)
        } else {
            list.add(sortOrderFlow.value.type)
        }

        return list
    }
}
