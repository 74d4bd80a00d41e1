/*
 * Resolves LocationRepository to the LocationDataRepository from its provider. The instance goes
 * through CoreModule.bindLocationRepository and is null-checked on every get. The static proxy
 * performs the same step for callers holding the module and repository.
 */
package pt.soldatro.legacy.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.location.LocationDataRepository;
import pt.soldatro.legacy.domain.repository.LocationRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoreModule_ProvideLocationRepositoryFactory implements Factory<LocationRepository> {
    private final CoreModule module;

    /**
     * Queried on each get, so instance sharing follows that provider's scope.
     */
    private final Provider<LocationDataRepository> repositoryProvider;

    public CoreModule_ProvideLocationRepositoryFactory(CoreModule module, Provider<LocationDataRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LocationRepository get() {
    return proxyProvideLocationRepository(this.module, this.repositoryProvider.get());
    }

    public static LocationRepository proxyProvideLocationRepository(CoreModule instance, LocationDataRepository repository) {
    // checkNotNullFromProvides throws a NullPointerException if bindLocationRepository returned
    // null.
    return (LocationRepository)Preconditions.checkNotNullFromProvides(instance.bindLocationRepository(repository));
    }
}
