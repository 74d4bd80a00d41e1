/*
 * Computes a road route from the user's location to a fixed destination and publishes it as an
 * event. The user location is held in a state flow that starts from the value in the saved-state
 * handle, or from (0.0, 0.0) when the handle has none. drawRouteOnMap reads that location when it
 * runs, asks an OSRM road manager for a road through the two points and emits the result on a
 * shared flow for observers. The nested factory builds the view model with a handle tied to the
 * given owner.
 */
package pt.soldatro.soldatro.adview.sections.location.route

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.osmdroid.bonuspack.routing.OSRMRoadManager
import org.osmdroid.bonuspack.routing.Road
import org.osmdroid.bonuspack.routing.RoadManager
import org.osmdroid.util.GeoPoint
import pt.soldatro.core.backend.container.Container
import pt.soldatro.legacy.models.submodels.MapCoordinatesDTO

class RouteViewModel(private val userDestination:MapCoordinatesDTO,
                     private val savedStateHandle: SavedStateHandle,
                     private val coroutineContext: CoroutineContext):ViewModel() {

    /**
     * With no replay, a road emitted while nothing collects is dropped, so collectors must
     * subscribe before drawRouteOnMap is called.
     */
    private val roadFlow = MutableSharedFlow<Road>()
    val roadEvents:SharedFlow<Road> = roadFlow

    private val userLocation: MutableStateFlow<MapCoordinatesDTO> = MutableStateFlow(
        savedStateHandle.get<MapCoordinatesDTO>(
            USER_LOCATION_KEY
        ) ?: MapCoordinatesDTO(0.0, 0.0))
     val userLocationFlow: MutableStateFlow<MapCoordinatesDTO> = userLocation

    private val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingState: MutableStateFlow<Boolean> = isLoading

    fun drawRouteOnMap(context: Context) {
        viewModelScope.launch(Dispatchers.b()) {
            // The location is read once here, so later changes to userLocationFlow do not alter a
            // request already under way.
            val startPoint = GeoPoint(userLocationFlow.value.latitude, userLocationFlow.value.longitude)
            val endPoint = GeoPoint(userDestination.latitude, userDestination.longitude)
            val roadManager: RoadManager = OSRMRoadManager(context, "OsmBonusPack/1")

            val waypoints = ArrayList<GeoPoint>().apply {
                add(startPoint)
                add(endPoint)
            }
            // getRoad waits for the routing service's reply inside this coroutine and returns a
            // Road whose mStatus tells success from failure.
            val road = roadManager.getRoad(waypoints)
            // A failed route is still emitted after the error is reported
            if(road.mStatus != Road.STATUS_OK){
                Container.errorLogger().logError(Throwable("[RouteFragment]Error when Loading the Road Route"))
            }

            roadFlow.emit(road)
        }
    }

    class Factory(private val userDestination:MapCoordinatesDTO, owner: SavedStateRegistryOwner)
        : AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // The factory ignores modelClass and always builds a RouteViewModel, cast unchecked to
            // T.
            return RouteViewModel(userDestination,handle,Dispatchers.c()) as T
        }
    }

    companion object {
        /**
         * The key under which the user's location is looked up in the saved-state handle.
         */
        private const val USER_LOCATION_KEY = "RouteViewModel_USER_LOCATION_KEY"
    }

}
