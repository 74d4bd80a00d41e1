/*
 * Supplies MediaModelToEntity mappers for injection; create() returns one shared factory, and each
 * get() or newInstance() call builds a new mapper.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MediaModelToEntity_Factory implements Factory<MediaModelToEntity> {
  private static final MediaModelToEntity_Factory INSTANCE = new MediaModelToEntity_Factory();

  public static MediaModelToEntity_Factory create() {
    return INSTANCE;
  }

  public static MediaModelToEntity newInstance() {
    return new MediaModelToEntity();
  }

  @Override
  public MediaModelToEntity get() {
    return newInstance();
  }
}
