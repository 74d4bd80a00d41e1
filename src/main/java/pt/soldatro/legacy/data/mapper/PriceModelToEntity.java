/*
 * Converts price entities into price models, copying currency, label, price and value one-to-one;
 * the model-to-entity direction always throws UnsupportedOperationException.
 */
package pt.soldatro.legacy.data.mapper;

import java.util.List;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.PriceEntity;
import pt.soldatro.legacy.domain.model.PriceModel;

public class PriceModelToEntity extends Mapper<PriceModel, PriceEntity> {

    @Override public PriceEntity map(PriceModel value) {
        throw new UnsupportedOperationException();
    }

    @Override public PriceModel reverseMap(PriceEntity value) {
        PriceModel model = new PriceModel();
        model.setCurrency(value.getCurrency());
        model.setLabel(value.getLabel());
        model.setPrice(value.getPrice());
        model.setValue(value.getValue());

        return model;
    }

    @Override public List<PriceModel> reverseMap(List<PriceEntity> values) {
        // ProductModelToEntity passes each product's price list here, so a product without prices
        // gets a null price list instead of failing.
        if (values == null)
            return null;

        return super.reverseMap(values);
    }
}
