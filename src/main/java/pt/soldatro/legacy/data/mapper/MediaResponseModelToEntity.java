/*
 * Converts a media response entity into its model by handing it to MediaResponseModel.fromEntity;
 * mapping the other way always throws UnsupportedOperationException.
 */
package pt.soldatro.legacy.data.mapper;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.MediaResponseEntity;
import pt.soldatro.legacy.domain.model.MediaResponseModel;

public class MediaResponseModelToEntity extends Mapper<MediaResponseModel, MediaResponseEntity> {

    @Override public MediaResponseEntity map(MediaResponseModel value) {
        throw new UnsupportedOperationException();
    }

    @Override public MediaResponseModel reverseMap(MediaResponseEntity value) {
        // fromEntity never receives null: a null entity yields a null model.
        if(value == null)
            return null;

        return MediaResponseModel.fromEntity(value);
    }
}
