/*
 * Supplies MediaResponseModelToEntity mappers to the injector; create() always returns the same
 * shared factory, while get() and newInstance() construct a new mapper each call.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MediaResponseModelToEntity_Factory implements Factory<MediaResponseModelToEntity> {
  private static final MediaResponseModelToEntity_Factory INSTANCE = new MediaResponseModelToEntity_Factory();

  public static MediaResponseModelToEntity_Factory create() {
    return INSTANCE;
  }

  public static MediaResponseModelToEntity newInstance() {
    return new MediaResponseModelToEntity();
  }

  @Override
  public MediaResponseModelToEntity get() {
    return newInstance();
  }
}
