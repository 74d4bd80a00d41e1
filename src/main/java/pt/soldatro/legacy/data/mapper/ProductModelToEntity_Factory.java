package pt.soldatro.legacy.data.mapper;

import jh.a_2;

/**
 * Unlike the stateless factories, this one keeps its dependency sources, so create() builds a new
 * factory each time.
 */
public final class ProductModelToEntity_Factory implements a_2<ProductModelToEntity> {
  private final a_2<PriceModelToEntity> priceMapperProvider;

  private final a_2<LabelModelToEntity> labelMapperProvider;

  public ProductModelToEntity_Factory(a_2<PriceModelToEntity> priceMapperProvider,
      a_2<LabelModelToEntity> labelMapperProvider) {
    this.priceMapperProvider = priceMapperProvider;
    this.labelMapperProvider = labelMapperProvider;
  }

  public static ProductModelToEntity_Factory create(
      a_2<PriceModelToEntity> priceMapperProvider,
      a_2<LabelModelToEntity> labelMapperProvider) {
    return new ProductModelToEntity_Factory(priceMapperProvider, labelMapperProvider);
  }

  public static ProductModelToEntity newInstance(PriceModelToEntity priceMapper,
      LabelModelToEntity labelMapper) {
    return new ProductModelToEntity(priceMapper, labelMapper);
  }

  @Override
  public ProductModelToEntity get() {
    return newInstance(priceMapperProvider.get(), labelMapperProvider.get());
  }
}
