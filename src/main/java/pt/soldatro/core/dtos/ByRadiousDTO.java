package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO;
import pt.soldatro.core.models.ModelByRadious;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface ByRadiousDTO extends DataModel {
    CoordinatesApiDTO getLocation();

    /**
     * Returns a primitive int, so a missing radius cannot be reported as null.
     */
    int getRadiusKM();

    ModelByRadious toModel();
}
