/*
 * Holds the current stats and sorting filter choices as two read-only state flows. Both flows are
 * seeded at construction from the given types and replaced through the two change methods. Each
 * change launches a coroutine in viewModelScope that emits into the backing flow.
 */
package pt.soldatro.accountshared.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pt.soldatro.accountprivate.models.MyAdsSortingType
import pt.soldatro.accountprivate.models.MyAdsStatsType
import pt.soldatro.accountprivate.models.toSortingFilterItem
import pt.soldatro.accountprivate.models.toStatsFilterItem
import pt.soldatro.global.core.expectations.ViewModel
import pt.soldatro.global.core.models.ProListItemType

class MyAdsFiltersViewModel(
    private val statsType: MyAdsStatsType,
    private val sortingType: MyAdsSortingType
) : ViewModel() {

    /**
     * Starts as null and stays null until the init emission runs, so collectors must handle a null
     * item.
     */
    private val mutableStatsFlow: MutableStateFlow<ProListItemType?> = MutableStateFlow(null)
    val statsFlow: StateFlow<ProListItemType?> = mutableStatsFlow.asStateFlow()
    private val mutableSortingFlow: MutableStateFlow<ProListItemType?> = MutableStateFlow(null)
    val sortingFlow: StateFlow<ProListItemType?> = mutableSortingFlow.asStateFlow()


    /**
     * The stats and sorting items are mapped from the constructor types by the filter-item
     * extensions, stats first.
     */
    init {
        changeStats(statsType.toStatsFilterItem())
        changeSorting(sortingType.toSortingFilterItem())
    }


    fun changeSorting(item: ProListItemType) {
        viewModelScope.launch {
            this@MyAdsFiltersViewModel.mutableSortingFlow.emit(item)
        }
    }


    fun changeStats(item: ProListItemType) {
        viewModelScope.launch {
            this@MyAdsFiltersViewModel.mutableStatsFlow.emit(item)
        }
    }
}
