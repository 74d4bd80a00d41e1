package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO;
import pt.soldatro.core.models.ModelRegionAds;
import pt.soldatro.legacy.models.AdDetailsApiModel;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface RegionAdsParametersDTO extends DataModel {
    List<AdDetailsApiModel> getList_ads();

    String getNext_page();

    /**
     * Counts are keyed by String and boxed, so a single count may be null.
     */
    Map<String, Integer> getCounter_map();

    List<CoordinatesApiDTO> getCoordinates();

    ModelRegionAds toModel();
}
