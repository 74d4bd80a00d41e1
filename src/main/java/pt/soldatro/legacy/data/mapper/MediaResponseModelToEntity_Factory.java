package pt.soldatro.legacy.data.mapper;

import jh.a_2;

public final class MediaResponseModelToEntity_Factory implements a_2<MediaResponseModelToEntity> {
  /**
   * Holds no state, so create() always returns this same factory.
   */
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
