package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import java.util.List;

import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO;
import pt.soldatro.core.models.ModelRegionCoordinates;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface RegionParametersDTO extends DataModel {

    int getId();

    String getCaption();

    CoordinatesApiDTO getCenter();

    /**
     * The outline is a list of coordinates, kept separate from the single center point.
     */
    List<CoordinatesApiDTO> getPoly();

    ModelRegionCoordinates toModel();

}
