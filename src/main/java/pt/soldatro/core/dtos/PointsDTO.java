package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import java.util.List;

import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO;
import pt.soldatro.core.models.ModelPoints;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface PointsDTO extends DataModel {
    List<CoordinatesApiDTO> getPoints();

    /**
     * The setter lets the point list be replaced after the DTO is built.
     */
    void setPoints(List<CoordinatesApiDTO> points);

    ModelPoints toModel();
}
