package region;

import kotlin.coroutines.Continuation;

import pt.soldatro.core.backend.services.countycoordinates.ElasticSearchQueryDTO;
import pt.soldatro.core.dtos.RegionAdsParametersDTO;
import pt.soldatro.core.dtos.RegionParametersDTO;

/**
 * Each method is a Kotlin suspend function seen from Java. The Continuation comes last, and the
 * Object return is either the result or the coroutine suspension marker, in which case the result
 * arrives through the Continuation.
 */
public interface RegionService {

    /**
     * Build the county query from the given base query
     * @param baseQuery the base search query
     */
    Object buildCountyQuery(String baseQuery, Continuation<? super ElasticSearchQueryDTO> countyQueryCallback);

    /**
     * Build the 'Region Parameters', which contains the parameters required to search by visible region
     * @param visibleRegionId value of the visible region
     * @param visibleRegionParentId value of the visible region parent
     * @param visibleRegionChildrenId value of the visible region children (if any)
     */
    Object buildRegionParameters(int visibleRegionId, int visibleRegionParentId, int visibleRegionChildrenId, Continuation<? super RegionParametersDTO> regionParametersCallback);

    /**
     * Build the region ads parameters for the given county query
     * @param countyQueryDTO query used to build the parameters
     * @param shouldShowRegion whether the region should be shown
     */
    Object buildRegionAdsParameters(ElasticSearchQueryDTO countyQueryDTO,
                                    boolean shouldShowRegion, Continuation<? super RegionAdsParametersDTO> regionAdsParametersCallback);

}
