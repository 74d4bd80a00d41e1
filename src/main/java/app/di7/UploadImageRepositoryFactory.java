package app.di7;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import pt.soldatro.legacy.domain.repository.SolraNorRepository;
import pt.soldatro.legacy.data.repository.solranor.UploadImageSolraNorDataRepository;

/**
 * Use this factory to create {@link SolraNorRepository} instances.
 */
public final class UploadImageRepositoryFactory implements Factory<SolraNorRepository> {
    private final AppModule module;
    private final Provider<UploadImageSolraNorDataRepository> repositoryProvider;

    public UploadImageRepositoryFactory(
            AppModule module,
            Provider<UploadImageSolraNorDataRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Returns what Preconditions.checkNotNull yields for the module's result and its message. There is no create
     * method, so callers use this static form or the constructor.
     */
    public static SolraNorRepository provideUploadImageRepository(
            AppModule module,
            UploadImageSolraNorDataRepository repository) {
        return Preconditions.checkNotNull(
                module.provideUploadImageRepository(repository),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public SolraNorRepository get() {
        // Asks the provider for a fresh dependency on every call before delegating.
        return provideUploadImageRepository(module, repositoryProvider.get());
    }
}
