/*
 * Turns a CategoryDataRepository into a CategoryRepository on request. get takes an instance from
 * the provider, runs it through CoreModule.bindCategoryRepository and rejects null. The static
 * proxy performs the same step for callers that already hold both the module and the repository.
 */
package pt.soldatro.legacy.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.category.CategoryDataRepository;
import pt.soldatro.legacy.domain.repository.CategoryRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoreModule_ProvideCategoryRepositoryFactory implements Factory<CategoryRepository> {
    private final CoreModule module;

    /**
     * Asked for a repository on every get. No instance is retained here.
     */
    private final Provider<CategoryDataRepository> repositoryProvider;

    public CoreModule_ProvideCategoryRepositoryFactory(CoreModule module, Provider<CategoryDataRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CategoryRepository get() {
    return proxyProvideCategoryRepository(this.module, this.repositoryProvider.get());
    }

    public static CategoryRepository proxyProvideCategoryRepository(CoreModule instance, CategoryDataRepository repository) {
    // checkNotNullFromProvides throws a NullPointerException if the module returned null.
    return (CategoryRepository)Preconditions.checkNotNullFromProvides(instance.bindCategoryRepository(repository));
    }
}
