/*
 * Answers MyAdsRepository requests with the MyAdsDataRepository from its provider, passed through
 * CoreModule.bindMyAdsRepository and null-checked. The static proxy exposes the same step without
 * a factory instance.
 */
package pt.soldatro.legacy.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.myads.MyAdsDataRepository;
import pt.soldatro.legacy.domain.repository.MyAdsRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoreModule_ProvideMyAdsRepositoryFactory implements Factory<MyAdsRepository> {
    private final CoreModule module;

    /**
     * Asked for a repository on every get. No instance is held here.
     */
    private final Provider<MyAdsDataRepository> repositoryProvider;

    public CoreModule_ProvideMyAdsRepositoryFactory(CoreModule module, Provider<MyAdsDataRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    }

    @Override
    public MyAdsRepository get() {
    return proxyProvideMyAdsRepository(this.module, this.repositoryProvider.get());
    }

    public static MyAdsRepository proxyProvideMyAdsRepository(CoreModule instance, MyAdsDataRepository adsCache) {
    // A null result from the module makes checkNotNullFromProvides throw a NullPointerException.
    return (MyAdsRepository)Preconditions.checkNotNullFromProvides(instance.bindMyAdsRepository(adsCache));
    }
}
