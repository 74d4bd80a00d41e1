/*
 * Turns location entities into Attachment2 models, one at a time through reverseMap or in bulk
 * through reverseMapList, which calls reverseMap for each entry; mapping a model back to an entity
 * always throws UnsupportedOperationException.
 */
package pt.soldatro.legacy.data.mapper;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.LocationEntity;
import pt.soldatro.legacy.domain.model.Attachment2;

public class LocationModelToEntity extends Mapper<Attachment2, LocationEntity> {

    public List<Attachment2> reverseMapList(List<LocationEntity> results) {
        // Expects a non-null list; the result keeps the input's order and size, one model per
        // entity.
        List<Attachment2> models = new ArrayList<>();

        for(LocationEntity entity: results) {
            models.add(reverseMap(entity));
        }

        return models;
    }

    @Override public LocationEntity map(Attachment2 value) {
        throw new UnsupportedOperationException();
    }

    @Override public Attachment2 reverseMap(LocationEntity value) {
        Attachment2 model = new Attachment2();
        // The entity's code, key and label fill the url, thumbnail url and name.
        model.setUrl(value.getCode());
        model.setThumbnailUrl(value.getKey());
        model.setName(value.getLabel());

        return model;
    }

}
