/*
 * Answers NewFiltersRepository requests with the FiltersDataRepository from its provider, routed
 * through CoreModule.bindFiltersRepository and null-checked. The static proxy does the same
 * without a factory instance.
 */
package pt.soldatro.legacy.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.filters.FiltersDataRepository;
import pt.soldatro.legacy.domain.repository.NewFiltersRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoreModule_ProvideFiltersRepositoryFactory implements Factory<NewFiltersRepository> {
    private final CoreModule module;

    /**
     * Asked for a repository on every get. Whether that is a new object depends on the provider's
     * scope.
     */
    private final Provider<FiltersDataRepository> repositoryProvider;

    public CoreModule_ProvideFiltersRepositoryFactory(CoreModule module, Provider<FiltersDataRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    }

    @Override
    public NewFiltersRepository get() {
    return proxyProvideFiltersRepository(this.module, this.repositoryProvider.get());
    }

    public static NewFiltersRepository proxyProvideFiltersRepository(CoreModule instance, FiltersDataRepository repository) {
    // checkNotNullFromProvides throws a NullPointerException if the module returned null.
    return (NewFiltersRepository)Preconditions.checkNotNullFromProvides(instance.bindFiltersRepository(repository));
    }
}
