/*
 * Converts label entities into label models in one direction only; any call to map a model back to
 * an entity throws UnsupportedOperationException.
 */
package pt.soldatro.legacy.data.mapper;

import java.util.List;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.LabelEntity;
import pt.soldatro.legacy.domain.model.LabelModel;

public class LabelModelToEntity extends Mapper<LabelModel, LabelEntity> {

    @Override public LabelEntity map(LabelModel value) {
        throw new UnsupportedOperationException();
    }

    @Override public LabelModel reverseMap(LabelEntity value) {
        LabelModel model = new LabelModel();
        // The entity's code becomes the model's title and its label becomes the model's value.
        model.setTitle(value.getCode());
        model.setValue(value.getLabel());

        return model;
    }

    @Override public List<LabelModel> reverseMap(List<LabelEntity> values) {
        // A null list comes back as null instead of reaching the base class's list mapping.
        if (values == null)
            return null;

        return super.reverseMap(values);
    }
}
