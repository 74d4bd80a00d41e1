/*
 * Kotlin suspend functions seen from Java: each takes a Continuation and returns Object, which is
 * either the result or the suspension marker. The ElasticSearchQueryDTO from buildSearchQuery is
 * the input that fetchRegionAds takes.
 */
package app.soldenia;

import kotlin.coroutines.Continuation;

import pt.soldatro.core.backend.services.countycoordinates.ElasticSearchQueryDTO;
import pt.soldatro.core.backend.services.countycoordinates.api.RegionAdsApiDTO;
import pt.soldatro.core.backend.services.countycoordinates.api.RegionCoordinatesApiDTO;

public interface RegionSearchApi {
    Object buildSearchQuery(String searchTerm, Continuation<? super ElasticSearchQueryDTO> continuation);

    Object fetchRegionAds(ElasticSearchQueryDTO elasticSearchQueryDTO, boolean refresh, Continuation<? super RegionAdsApiDTO> continuation);

    Object fetchRegionCoordinates(int countyId, int districtId, int originId, Continuation<? super RegionCoordinatesApiDTO> continuation);
}
