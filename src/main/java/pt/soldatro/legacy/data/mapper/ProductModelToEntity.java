/*
 * Builds product models from product entities, copying the scalar fields directly and handing the
 * nested price and label lists to the injected price and label mappers. Both of those list mappers
 * return null for a null list, so an entity lacking either list yields a model with that list
 * null. Mapping a model back to an entity always throws UnsupportedOperationException.
 */
package pt.soldatro.legacy.data.mapper;

import java.util.List;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.ProductEntity;
import pt.soldatro.legacy.domain.model.ProductModel;

public class ProductModelToEntity extends Mapper<ProductModel, ProductEntity> {

    /**
     * Both mappers arrive through the constructor and are reused for every product this instance
     * maps.
     */
    private final PriceModelToEntity priceMapper;
    private final LabelModelToEntity labelMapper;

    public ProductModelToEntity(PriceModelToEntity priceMapper,
                                LabelModelToEntity labelMapper) {
        this.priceMapper = priceMapper;
        this.labelMapper = labelMapper;
    }

    @Override public ProductEntity map(ProductModel value) {
        throw new UnsupportedOperationException();
    }

    @Override public ProductModel reverseMap(ProductEntity value) {
        ProductModel model = new ProductModel();
        model.setEfficiency(value.getEfficiency());
        model.setId(value.getId());
        model.setLabel(value.getLabel());
        model.setDescription(value.getDescription());
        model.setName(value.getName());
        model.setPriceList(priceMapper.reverseMap(value.getPriceList()));
        model.setType(value.getType());
        model.setLabelList(labelMapper.reverseMap(value.getLabelList()));

        return model;
    }

    @Override public List<ProductModel> reverseMap(List<ProductEntity> values) {
        // A null product list comes back as null instead of reaching the base class.
        if (values == null)
            return null;

        return super.reverseMap(values);
    }
}
