package app.di7;

import repository.UploadImageRepository;
import pt.soldatro.legacy.data.repository.solranor.UploadImageSolraNorDataRepository;

/**
 * Use this factory to create {@link UploadImageRepository} instances.
 */
public final class UploadImageRepositoryFactory implements jh.a_2<UploadImageRepository> {
    private final AppModule module;
    private final jh.a_2<UploadImageSolraNorDataRepository> repositoryProvider;

    public UploadImageRepositoryFactory(
            AppModule module,
            jh.a_2<UploadImageSolraNorDataRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Returns what ue.c_2.c yields for the module's result and its message. There is no create
     * method, so callers use this static form or the constructor.
     */
    public static UploadImageRepository provideUploadImageRepository(
            AppModule module,
            UploadImageSolraNorDataRepository repository) {
        return ue.c_2.c(
                module.provideUploadImageRepository(repository),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public UploadImageRepository get() {
        // Asks the provider for a fresh dependency on every call before delegating.
        return provideUploadImageRepository(module, repositoryProvider.get());
    }
}
