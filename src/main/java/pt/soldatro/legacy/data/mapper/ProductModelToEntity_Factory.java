/*
 * Supplies ProductModelToEntity instances for injection, holding providers for its price and label
 * mapper dependencies. Each get() asks both providers for a mapper and builds a new
 * ProductModelToEntity from them, while newInstance() takes the two mappers directly.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProductModelToEntity_Factory implements Factory<ProductModelToEntity> {
  private final Provider<PriceModelToEntity> priceMapperProvider;

  private final Provider<LabelModelToEntity> labelMapperProvider;

  public ProductModelToEntity_Factory(Provider<PriceModelToEntity> priceMapperProvider,
      Provider<LabelModelToEntity> labelMapperProvider) {
    this.priceMapperProvider = priceMapperProvider;
    this.labelMapperProvider = labelMapperProvider;
  }

  public static ProductModelToEntity_Factory create(
      Provider<PriceModelToEntity> priceMapperProvider,
      Provider<LabelModelToEntity> labelMapperProvider) {
    return new ProductModelToEntity_Factory(priceMapperProvider, labelMapperProvider);
  }

  public static ProductModelToEntity newInstance(PriceModelToEntity priceMapper,
      LabelModelToEntity labelMapper) {
    return new ProductModelToEntity(priceMapper, labelMapper);
  }

  @Override
  public ProductModelToEntity get() {
    // Both providers are queried on every call, price first, so their own scoping decides whether
    // mappers are shared between products mappers.
    return newInstance(priceMapperProvider.get(), labelMapperProvider.get());
  }
}
