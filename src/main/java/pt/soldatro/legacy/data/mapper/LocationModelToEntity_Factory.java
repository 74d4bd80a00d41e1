/*
 * Supplies LocationModelToEntity mappers for injection; create() returns one shared factory, and
 * each get() or newInstance() call builds a new mapper.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationModelToEntity_Factory implements Factory<LocationModelToEntity> {
  private static final LocationModelToEntity_Factory INSTANCE = new LocationModelToEntity_Factory();

  public static LocationModelToEntity_Factory create() {
    return INSTANCE;
  }

  public static LocationModelToEntity newInstance() {
    return new LocationModelToEntity();
  }

  @Override
  public LocationModelToEntity get() {
    return newInstance();
  }
}
