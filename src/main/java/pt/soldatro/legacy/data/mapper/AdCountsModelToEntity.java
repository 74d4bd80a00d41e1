/*
 * Copies the five ad counters of an AdCountsEntity into a new AdCountsModel, one setter per
 * getter; the reverse direction throws UnsupportedOperationException.
 */
package pt.soldatro.legacy.data.mapper;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.AdCountsEntity;
import pt.soldatro.legacy.domain.model.AdCountsModel;

public class AdCountsModelToEntity extends Mapper<AdCountsModel, AdCountsEntity> {
    public AdCountsModelToEntity(){}

    @Override public AdCountsEntity map(AdCountsModel model){
        throw new UnsupportedOperationException();
    }

    @Override public AdCountsModel reverseMap(AdCountsEntity entity){
        // entity must be non-null; AccountsResponseModelToEntity checks this before calling.
        AdCountsModel model = new AdCountsModel();
        model.setActive(entity.getActive());
        model.setAll(entity.getAll());
        model.setInactive(entity.getInactive());
        model.setPendingReview(entity.getPendingReview());
        model.setUnpaid(entity.getUnpaid());
        return model;
    }
}
