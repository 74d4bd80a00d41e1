package pt.soldatro.legacy.data.mapper;

import jh.a_2;

/**
 * Every get() builds a new AccountModelToEntity. Each dependency is taken from its field's get()
 * at the moment of the call.
 */
public final class AccountModelToEntity_Factory implements a_2 {
    private final a_2<LocationModelToEntity> locationMapperProvider;
    private final a_2<FacebookAccountModelToEntity> facebookAccountMapperProvider;
    private final a_2<MediaModelToEntity> mediaMapperProvider;

    public AccountModelToEntity_Factory(a_2<LocationModelToEntity> locationMapperProvider,
            a_2<FacebookAccountModelToEntity> facebookAccountMapperProvider,
            a_2<MediaModelToEntity> mediaMapperProvider) {
        this.locationMapperProvider = locationMapperProvider;
        this.facebookAccountMapperProvider = facebookAccountMapperProvider;
        this.mediaMapperProvider = mediaMapperProvider;
    }

    @Override
    public AccountModelToEntity get() {
        return newInstance(locationMapperProvider.get(), facebookAccountMapperProvider.get(), mediaMapperProvider.get());
    }

    /**
     * Stores the three given objects. No mapper is built until get() is called.
     */
    public static AccountModelToEntity_Factory create(a_2<LocationModelToEntity> locationMapperProvider,
            a_2<FacebookAccountModelToEntity> facebookAccountMapperProvider,
            a_2<MediaModelToEntity> mediaMapperProvider) {
        return new AccountModelToEntity_Factory(locationMapperProvider, facebookAccountMapperProvider, mediaMapperProvider);
    }

    /**
     * Builds a mapper directly from ready dependencies, bypassing the fields.
     */
    public static AccountModelToEntity newInstance(LocationModelToEntity locationMapper,
            FacebookAccountModelToEntity facebookAccountMapper, MediaModelToEntity mediaMapper) {
        return new AccountModelToEntity(locationMapper, facebookAccountMapper, mediaMapper);
    }
}
