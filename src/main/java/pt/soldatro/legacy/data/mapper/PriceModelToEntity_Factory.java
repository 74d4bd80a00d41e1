/*
 * Supplies PriceModelToEntity mappers for injection; create() returns one shared factory, and each
 * get() or newInstance() call builds a new mapper.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PriceModelToEntity_Factory implements Factory<PriceModelToEntity> {
  private static final PriceModelToEntity_Factory INSTANCE = new PriceModelToEntity_Factory();

  public static PriceModelToEntity_Factory create() {
    return INSTANCE;
  }

  public static PriceModelToEntity newInstance() {
    return new PriceModelToEntity();
  }

  @Override
  public PriceModelToEntity get() {
    return newInstance();
  }
}
