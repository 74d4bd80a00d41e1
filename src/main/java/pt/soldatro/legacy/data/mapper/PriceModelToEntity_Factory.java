package pt.soldatro.legacy.data.mapper;

import jh.a_2;

public final class PriceModelToEntity_Factory implements a_2<PriceModelToEntity> {
  /**
   * Shared stateless factory, returned by create().
   */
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
