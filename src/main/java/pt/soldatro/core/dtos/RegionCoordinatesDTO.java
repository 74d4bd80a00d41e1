package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import pt.soldatro.core.models.ModelCoordinates;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface RegionCoordinatesDTO extends DataModel {
    double getLat();

    double getLon();


    ModelCoordinates toModel();
}
