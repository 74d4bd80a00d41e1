package pt.soldatro.legacy.data.mapper;

import jh.a_2;

public final class MediaModelToEntity_Factory implements a_2<MediaModelToEntity> {
  /**
   * One stateless factory, returned by every create().
   */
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
