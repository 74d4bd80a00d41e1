/*
 * Converts an upload state entity into its model by passing it to
 * MediaUploadStateModel.fromEntity; mapping a model back to an entity always throws
 * UnsupportedOperationException.
 */
package pt.soldatro.legacy.data.mapper;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.MediaUploadStateEntity;
import pt.soldatro.legacy.domain.model.MediaUploadStateModel;

public class MediaUploadStateModelToEntity extends Mapper<MediaUploadStateModel, MediaUploadStateEntity> {

    @Override public MediaUploadStateEntity map(MediaUploadStateModel value) {
        throw new UnsupportedOperationException();
    }

    @Override public MediaUploadStateModel reverseMap(MediaUploadStateEntity value) {
        // A null entity gives a null model, so fromEntity only sees non-null input.
        if(value == null)
            return null;

        return MediaUploadStateModel.fromEntity(value);
    }
}
