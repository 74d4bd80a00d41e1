/*
 * Each get fetches the repository, lets the module return it typed as the interface, and
 * null-checks it. Nothing is cached in the factory. The component's getSolraNorRepository depends
 * on this binding, and the static proxy performs the same provision for callers that already hold
 * the module and a repository instance.
 */
package pt.soldatro.legacy.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.solranor.UploadImageSolraNorDataRepository;
import pt.soldatro.legacy.domain.repository.SolraNorRepository;

/**
 * Produces an SolraNorRepository by resolving UploadImageSolraNorDataRepository from its provider
 * and passing it through bindSolraNorRepository on the module.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoreModule_ProvideSolraNorRepositoryFactory implements Factory<SolraNorRepository> {
    private final CoreModule module;

    /**
     * Consulted on every get. Whether callers share one repository depends entirely on this
     * provider's scope.
     */
    private final Provider<UploadImageSolraNorDataRepository> repositoryProvider;

    public CoreModule_ProvideSolraNorRepositoryFactory(CoreModule module, Provider<UploadImageSolraNorDataRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SolraNorRepository get() {
    return proxyProvideSolraNorRepository(this.module, this.repositoryProvider.get());
    }

    public static SolraNorRepository proxyProvideSolraNorRepository(CoreModule instance, UploadImageSolraNorDataRepository repository) {
    // bindSolraNorRepository returns its argument as is, so checkNotNullFromProvides throws a
    // NullPointerException only when the provider produced null.
    return (SolraNorRepository)Preconditions.checkNotNullFromProvides(instance.bindSolraNorRepository(repository));
    }
}
