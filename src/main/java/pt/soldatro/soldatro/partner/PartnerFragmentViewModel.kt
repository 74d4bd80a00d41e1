/*
 * Keeps the partner page's data: saved-state LiveData for the partner, the clicked favorite and
 * two URL strings, plus one lazily made PartnerState with header and listing parts. A load starts
 * only from refreshShopDetails. It tracks a screen event and sets the header to Loading. It then
 * asks the partner-info use case for the partner at the shop-details URL, stores the result and
 * sets the header to Success, with today's open flag, or to Failed. The nested Factory builds it
 * with a SavedStateHandle and the located account manager.
 */
package pt.soldatro.soldatro.partner

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import java.util.Calendar
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx2.asFlow
import pt.soldatro.analytics.Analytics
import pt.soldatro.analytics.AnalyticsScreenEvent
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.providers.usecase.UseCaseProvider
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ModelPartner
import pt.soldatro.soldatro.base.ViewState
import pt.soldatro.soldatro.base.ViewStateLiveData
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager

/**
 * The constructor strings are only first values: each is used just when its saved-state key is
 * absent, so values restored after process death win over them.
 */
@ExperimentalCoroutinesApi
class PartnerFragmentViewModel(
    seeMore: String?,
    partnerShopDetails: String?,
    private val useCases: UseCaseProvider,
    private val accountManager: AccountManager,
    handle: SavedStateHandle
) : ViewModel() {

    val accountStateFlow: Flow<*> = accountManager.accountState.asFlow().distinctUntilChanged()
    val partner: MutableLiveData<ModelPartner?> =
        handle.getLiveData(SAVED_STATE_PARTNER, null)
    val favoriteClicked: MutableLiveData<AdType?> =
        handle.getLiveData(SAVED_STATE_FAVORITE_CLICKED, null)
    val seeMore: MutableLiveData<String?> = handle.getLiveData(SAVED_STATE_SEE_MORE, seeMore)
    val partnerShopDetails: MutableLiveData<String?> =
        handle.getLiveData(SAVED_STATE_PARTNER_SHOP_DETAILS, partnerShopDetails)

    /**
     * Created on first access to stateData, with both header and listing in their initial state;
     * every later update mutates this same object.
     */
    private val stateLazy: Lazy<ViewStateLiveData<PartnerState>> = lazy {
        ViewStateLiveData(
            PartnerState(
                ViewState(HeaderState.InitialState),
                ViewState(ListingState.InitialState)
            )
        )
    }

    val viewState: LiveData<PartnerState>
        get() = stateData

    /**
     * Called with the instance copyWith has just mutated, so the same object is set again after
     * each change.
     */
    private fun updateState(viewState: PartnerState) {
        stateData.setValue(viewState)
    }

    private val stateData: ViewStateLiveData<PartnerState>
        get() = stateLazy.value

    /**
     * Header goes straight to Failed when no URL is held; otherwise it goes to Loading, then
     * Success or Failed from the use-case callback. The !! calls rely on the state holder having a
     * value.
     */
    private fun loadPartnerShopDetails() {
        Analytics.service.track(AnalyticsScreenEvent.PartnerPage)

        val partnerShopUrl = partnerShopDetails.value
        if (partnerShopUrl == null) {
            updateState(
                stateData.value!!.copyWith(
                    newHeaderState = HeaderState.Failed(Error("Partner shop details url not defined"))
                )
            )
            return
        }

        updateState(
            stateData.value!!.copyWith(
                newHeaderState = HeaderState.Loading
            )
        )

        // LiveData.setValue must run on the main thread, so this relies on the callback arriving
        // there.
        useCases.providePartnerInfo().getPartnerInfo(partnerShopUrl) { result ->
            result.onSuccess { theResult ->
                val partner = theResult

                this@PartnerFragmentViewModel.partner.setValue(partner)

                // One Calendar reading serves both the weekday lookup and the open check, so both
                // see the same moment.
                val calendar = Calendar.getInstance()
                // Calendar numbers days Sunday=1 to Saturday=7, so dayNumber must follow the same
                // scheme: on a Monday this is 2 and the schedule day with dayNumber 2 is picked.
                val todayDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                val todaysDayOfWeek = partner.shopSchedule.days.firstOrNull {
                    it.dayNumber == todayDayOfWeek
                }

                // With no schedule entry for today, isOpen stays null rather than false.
                val isOpen = if (todaysDayOfWeek != null) {
                    useCases.provideIsPartnerOpen().isOpen(todaysDayOfWeek, calendar)
                } else {
                    null
                }

                updateState(
                    stateData.value!!.copyWith(
                        newHeaderState = HeaderState.Success(
                            partner = partner,
                            isOpen = isOpen
                        )
                    )
                )
            }

            // Clears any partner from an earlier load so it does not outlive a failed reload; the
            // exception is wrapped in an Error for the header.
            result.onFailure { theException ->
                partner.setValue(null)

                updateState(
                    stateData.value!!.copyWith(
                        newHeaderState = HeaderState.Failed(Error(theException))
                    )
                )
            }
        }
    }

    fun clearFavorite() {
        stateData.value!!.markDirty()
    }

    /**
     * The only public way to start a load; nothing in this class calls it on creation.
     */
    fun refreshShopDetails() { loadPartnerShopDetails() }

    companion object {
        const val SAVED_STATE_PARTNER = "PartnerFragmentViewModel_SAVED_STATE_PARTNER"
        const val SAVED_STATE_FAVORITE_CLICKED = "PartnerFragmentViewModel_SAVED_STATE_FAVORITE_CLICKED"
        const val SAVED_STATE_SEE_MORE = "PartnerFragmentViewModel_SAVED_STATE_SEE_MORE"
        const val SAVED_STATE_PARTNER_SHOP_DETAILS = "PartnerFragmentViewModel_SAVED_STATE_PARTNER_SHOP_DETAILS"
    }

    class Factory(
        private val seeMore: String?,
        private val partnerShopDetails: String?,
        private val useCases: UseCaseProvider = Container.useCases,
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * Ignores modelClass and always builds a PartnerFragmentViewModel, so the cast holds only
         * when that class is requested.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            val accountManager = ServiceLocator.getAccountManager()
            val partnerViewModel = PartnerFragmentViewModel(seeMore, partnerShopDetails, useCases, accountManager, handle)
            @Suppress("UNCHECKED_CAST")
            return partnerViewModel as T
        }
    }
}
