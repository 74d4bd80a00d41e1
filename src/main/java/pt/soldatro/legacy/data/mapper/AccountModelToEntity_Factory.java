/*
 * Dagger factory that builds AccountModelToEntity from three providers. It keeps only the
 * providers; every get() asks each one for a mapper and constructs a new AccountModelToEntity.
 * Whether the inner mappers are shared depends on how the providers scope them.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountModelToEntity_Factory implements Factory<AccountModelToEntity> {
    private final Provider<LocationModelToEntity> locationMapperProvider;
    private final Provider<FacebookAccountModelToEntity> facebookAccountMapperProvider;
    private final Provider<MediaModelToEntity> mediaMapperProvider;

    public AccountModelToEntity_Factory(Provider<LocationModelToEntity> locationMapperProvider,
            Provider<FacebookAccountModelToEntity> facebookAccountMapperProvider,
            Provider<MediaModelToEntity> mediaMapperProvider) {
        this.locationMapperProvider = locationMapperProvider;
        this.facebookAccountMapperProvider = facebookAccountMapperProvider;
        this.mediaMapperProvider = mediaMapperProvider;
    }

    @Override
    public AccountModelToEntity get() {
        // Providers are read on each call in constructor order: location, Facebook account, media.
        return newInstance(locationMapperProvider.get(), facebookAccountMapperProvider.get(), mediaMapperProvider.get());
    }

    public static AccountModelToEntity_Factory create(Provider<LocationModelToEntity> locationMapperProvider,
            Provider<FacebookAccountModelToEntity> facebookAccountMapperProvider,
            Provider<MediaModelToEntity> mediaMapperProvider) {
        return new AccountModelToEntity_Factory(locationMapperProvider, facebookAccountMapperProvider, mediaMapperProvider);
    }

    /**
     * Builds the mapper straight from ready instances, bypassing the providers; get() routes
     * through here too.
     */
    public static AccountModelToEntity newInstance(LocationModelToEntity locationMapper,
            FacebookAccountModelToEntity facebookAccountMapper, MediaModelToEntity mediaMapper) {
        return new AccountModelToEntity(locationMapper, facebookAccountMapper, mediaMapper);
    }
}
