/*
 * Supplies MediaUploadStateModelToEntity mappers to the injector; create() always returns the same
 * shared factory, while get() and newInstance() construct a new mapper each call.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MediaUploadStateModelToEntity_Factory implements Factory<MediaUploadStateModelToEntity> {
  private static final MediaUploadStateModelToEntity_Factory INSTANCE = new MediaUploadStateModelToEntity_Factory();

  public static MediaUploadStateModelToEntity_Factory create() {
    return INSTANCE;
  }

  public static MediaUploadStateModelToEntity newInstance() {
    return new MediaUploadStateModelToEntity();
  }

  @Override
  public MediaUploadStateModelToEntity get() {
    return newInstance();
  }
}
