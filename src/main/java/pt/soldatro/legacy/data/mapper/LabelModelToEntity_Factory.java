/*
 * Supplies LabelModelToEntity mappers for injection; create() returns one shared factory, and each
 * get() or newInstance() call builds a new mapper.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LabelModelToEntity_Factory implements Factory<LabelModelToEntity> {
  private static final LabelModelToEntity_Factory INSTANCE = new LabelModelToEntity_Factory();

  public static LabelModelToEntity_Factory create() {
    return INSTANCE;
  }

  public static LabelModelToEntity newInstance() {
    return new LabelModelToEntity();
  }

  @Override
  public LabelModelToEntity get() {
    return newInstance();
  }
}
