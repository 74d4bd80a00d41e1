/*
 * Builds Location2 models from media entities and lets a null entity through as null; the
 * model-to-entity direction always throws UnsupportedOperationException.
 */
package pt.soldatro.legacy.data.mapper;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.MediaEntity;
import pt.soldatro.legacy.domain.model.Location2;

public class MediaModelToEntity extends Mapper<Location2, MediaEntity> {


    @Override public MediaEntity map(Location2 value) {
        throw new UnsupportedOperationException();
    }

    @Override public Location2 reverseMap(MediaEntity value) {
        if(value == null)
            return null;

        Location2 model = new Location2();
        // Each entity field goes to a fixed model field: base url, media id, path, height and
        // width feed address, region, district, latitude and longitude.
        model.setAddress(value.getBaseUrl());
        model.setRegion(value.getMediaId());
        model.setDistrict(value.getPath());
        model.setLatitude(value.getHeight());
        model.setLongitude(value.getWidth());

        return model;
    }
}
