/*
 * Builds the CoreComponent object graph from a single CoreModule. The Builder demands that module,
 * and the component constructor immediately runs initialize, which assigns every provider field in
 * dependency order. Most providers are wrapped with DoubleCheck.b; the category and location cache
 * providers taken straight from module factories are not. Private helper methods build new objects
 * on each call and pull their shared parts from those providers. Injecting a CategoryFragment
 * follows the chain presenter, use case, repository, data repository, data source factory, then
 * the Retrofit and cache data sources. getSolraNorRepository follows a separate chain that ends at
 * the private BaseApiConfig.
 */
package pt.soldatro.legacy.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pt.soldatro.legacy.data.core.client.BaseApiConfig;
import pt.soldatro.legacy.data.core.client.SelfSignedClientFactory;
import pt.soldatro.legacy.data.mapper.AccountModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.AccountsResponseModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.AdCountsModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.AdStatisticsModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.CommuneModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.CountryModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.FacebookAccountModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.FilterValueModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.LocationModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.MediaModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.MediaResponseModelToEntity;
import pt.soldatro.legacy.data.mapper.MediaResponseModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.RegionModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.StatisticModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.category.CategoryModelToEntity;
import pt.soldatro.legacy.data.mapper.category.CategoryModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.category.SubCategoryModelToEntity_Factory;
import pt.soldatro.legacy.data.repository.solranor.UploadImageSolraNorDataRepository;
import pt.soldatro.legacy.data.repository.solranor.datasource.UploadImageSolraNorDataSourceFactory;
import pt.soldatro.legacy.data.repository.solranor.datasource.net.RetrofitSolraNorDataSource;
import pt.soldatro.legacy.data.repository.category.CategoryDataRepository;
import pt.soldatro.legacy.data.repository.category.datasource.CategoryDataSourceFactory;
import pt.soldatro.legacy.data.repository.category.datasource.api.RetrofitCategoryDataSource;
import pt.soldatro.legacy.data.repository.category.datasource.cache.CacheCategoryDataSource;
import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCacheFactory;
import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCacheFactory_Factory;
import pt.soldatro.legacy.data.repository.category.datasource.cache.HawkCategorySolraNorCache_Factory;
import pt.soldatro.legacy.data.repository.category.datasource.cache.HawkCategoryFilterCache_Factory;
import pt.soldatro.legacy.data.repository.location.datasource.cache.CacheLocationDataSource_Factory;
import pt.soldatro.legacy.data.repository.location.datasource.cache.HawkLocationCache_Factory;
import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.executor.JobExecutor_Factory;
import pt.soldatro.legacy.domain.executor.UIThread_Factory;
import pt.soldatro.legacy.domain.repository.SolraNorRepository;
import pt.soldatro.legacy.domain.repository.CategoryRepository;
import pt.soldatro.legacy.domain.usecase.category.GetCategoriesUseCase;
import pt.soldatro.legacy.presentation.category.CategoryFragment;
import pt.soldatro.legacy.presentation.category.CategoryFragment_MembersInjector;
import pt.soldatro.legacy.presentation.category.CategoryPresenter;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerCoreComponent {
  // Every call returns a new Builder with no module set, so setModule must come before build.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CoreModule module;

    private Builder() {
    }

    /**
     * Returns this so calls can be chained, as in builder().setModule(m).build().
     */
    public Builder setModule(CoreModule module) {
      this.module = Preconditions.b(module);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when setModule was never called. Each
     * build creates a separate CoreComponentImpl with its own provider fields.
     */
    public CoreComponent build() {
      Preconditions.checkBuilderRequirement(module, CoreModule.class);
      return new CoreComponentImpl(module);
    }
  }

  private static final class CoreComponentImpl implements CoreComponent {
    /**
     * Kept after construction because the private helper methods call the module's static proxy
     * methods with it.
     */
    private final CoreModule coreModule;

    private final CoreComponentImpl self = this;

    /**
     * This and the provider fields below are raw Provider types assigned only in initialize. Every
     * get() result is therefore cast to its type where it is used.
     */
    private Provider uiThreadProvider;

    private Provider postExecutionThreadProvider;

    private Provider jobExecutorProvider;

    private Provider threadExecutorProvider;

    private Provider applicationContextProvider;

    private Provider selfSignedClientFactoryProvider;

    private Provider hawkCategorySolraNorCacheProvider;

    private Provider categoryCacheSolraNorProvider;

    private Provider hawkCategoryFilterCacheProvider;

    private Provider categoryCacheFilterProvider;

    private Provider categoryCacheFactoryProvider;

    private Provider filterValueModelToEntityProvider;

    private Provider subCategoryModelToEntityProvider;

    private Provider categoryModelToEntityProvider;

    private Provider locationModelToEntityProvider;

    private Provider facebookAccountModelToEntityProvider;

    private Provider mediaModelToEntityProvider;

    private Provider accountModelToEntityProvider;

    private Provider adCountsModelToEntityProvider;

    private Provider statisticModelToEntityProvider;

    private Provider adStatisticsModelToEntityProvider;

    private Provider accountsResponseModelToEntityProvider;

    private Provider hawkLocationCacheProvider;

    private Provider locationCacheProvider;

    private Provider cacheLocationDataSourceProvider;

    private Provider communeModelToEntityProvider;

    private Provider regionModelToEntityProvider;

    private Provider countryModelToEntityProvider;

    private Provider mediaResponseModelToEntityProvider;

    /**
     * initialize must finish before any getter or inject method runs, since the provider fields
     * stay null until it assigns them.
     */
    private CoreComponentImpl(CoreModule coreModuleParam) {
      this.coreModule = coreModuleParam;
      initialize(coreModuleParam);
    }

    /**
     * A new CacheCategoryDataSource is made on every call. Only its CategoryCacheFactory comes
     * from a provider.
     */
    private CacheCategoryDataSource cacheCategoryDataSource() {
      return new CacheCategoryDataSource((CategoryCacheFactory) categoryCacheFactoryProvider.get());
    }

    private CategoryDataRepository categoryDataRepository() {
      // Each call builds a fresh data source factory through categoryDataSourceFactory, along with
      // its Retrofit and cache sources.
      return new CategoryDataRepository(categoryDataSourceFactory(), (CategoryModelToEntity) categoryModelToEntityProvider.get());
    }

    private CategoryDataSourceFactory categoryDataSourceFactory() {
      // categoryCacheFactoryProvider is read three times per call: inside
      // retrofitCategoryDataSource, inside cacheCategoryDataSource, and directly here.
      return new CategoryDataSourceFactory(retrofitCategoryDataSource(), cacheCategoryDataSource(), (CategoryCacheFactory) categoryCacheFactoryProvider.get());
    }

    private CategoryPresenter categoryPresenter() {
      // A new presenter and use case are built for each fragment injection.
      return new CategoryPresenter(getCategoriesUseCase());
    }

    private CategoryRepository categoryRepository() {
      // The module's proxy gets a freshly built CategoryDataRepository and returns whatever
      // CategoryRepository it chooses.
      return CoreModule_ProvideCategoryRepositoryFactory.proxyProvideCategoryRepository(coreModule, categoryDataRepository());
    }

    private GetCategoriesUseCase getCategoriesUseCase() {
      // The execution-thread and executor objects come from providers, while the repository is
      // rebuilt on each call.
      return new GetCategoriesUseCase((PostExecutionThread) postExecutionThreadProvider.get(), (ThreadExecutor) threadExecutorProvider.get(), categoryRepository());
    }

    private void initialize(final CoreModule coreModuleParam) {
      this.uiThreadProvider = DoubleCheck.b(UIThread_Factory.create());
      this.postExecutionThreadProvider = DoubleCheck.b(CoreModule_ProvidePostExecutionThreadFactory.create(coreModuleParam, uiThreadProvider));
      this.jobExecutorProvider = DoubleCheck.b(JobExecutor_Factory.create());
      this.threadExecutorProvider = DoubleCheck.b(CoreModule_ProvideThreadExecutorFactory.create(coreModuleParam, jobExecutorProvider));
      this.applicationContextProvider = DoubleCheck.b(CoreModule_ProvideApplicationContextFactory.create(coreModuleParam));
      this.selfSignedClientFactoryProvider = DoubleCheck.b(CoreModule_ProvideSelfSignedClientFactoryFactory.create(coreModuleParam, applicationContextProvider));
      this.hawkCategorySolraNorCacheProvider = DoubleCheck.b(HawkCategorySolraNorCache_Factory.create());
      // This provider is not wrapped with DoubleCheck.b, unlike the Hawk cache provider it
      // receives.
      this.categoryCacheSolraNorProvider = CoreModule_ProvideCategoryCacheSolraNorFactory.create(coreModuleParam, hawkCategorySolraNorCacheProvider);
      this.hawkCategoryFilterCacheProvider = DoubleCheck.b(HawkCategoryFilterCache_Factory.create());
      this.categoryCacheFilterProvider = CoreModule_ProvideCategoryCacheFilterFactory.create(coreModuleParam, hawkCategoryFilterCacheProvider);
      // The CategoryCacheFactory draws on both unwrapped category cache providers, the SolraNor
      // one and the filter one.
      this.categoryCacheFactoryProvider = DoubleCheck.b(CategoryCacheFactory_Factory.create(categoryCacheSolraNorProvider, categoryCacheFilterProvider));
      this.filterValueModelToEntityProvider = DoubleCheck.b(FilterValueModelToEntity_Factory.create());
      // filterValueModelToEntityProvider is shared by this mapper and the category mapper on the
      // next line, so it must be assigned first.
      this.subCategoryModelToEntityProvider = DoubleCheck.b(SubCategoryModelToEntity_Factory.create(filterValueModelToEntityProvider));
      this.categoryModelToEntityProvider = DoubleCheck.b(CategoryModelToEntity_Factory.create(subCategoryModelToEntityProvider, filterValueModelToEntityProvider));
      this.locationModelToEntityProvider = DoubleCheck.b(LocationModelToEntity_Factory.create());
      this.facebookAccountModelToEntityProvider = DoubleCheck.b(FacebookAccountModelToEntity_Factory.create());
      this.mediaModelToEntityProvider = DoubleCheck.b(MediaModelToEntity_Factory.create());
      // The account mapper depends on the location, Facebook account and media mappers from the
      // three lines above.
      this.accountModelToEntityProvider = DoubleCheck.b(AccountModelToEntity_Factory.create(locationModelToEntityProvider, facebookAccountModelToEntityProvider, mediaModelToEntityProvider));
      this.adCountsModelToEntityProvider = DoubleCheck.b(AdCountsModelToEntity_Factory.create());
      this.statisticModelToEntityProvider = DoubleCheck.b(StatisticModelToEntity_Factory.create());
      this.adStatisticsModelToEntityProvider = DoubleCheck.b(AdStatisticsModelToEntity_Factory.create(statisticModelToEntityProvider));
      // The accounts-response mapper needs the account, ad-count and ad-statistics mappers, and
      // those in turn need the statistic mapper.
      this.accountsResponseModelToEntityProvider = DoubleCheck.b(AccountsResponseModelToEntity_Factory.create(accountModelToEntityProvider, adCountsModelToEntityProvider, adStatisticsModelToEntityProvider));
      this.hawkLocationCacheProvider = DoubleCheck.b(HawkLocationCache_Factory.create());
      // As with the category caches, the location cache provider is left unwrapped, and it feeds
      // the wrapped CacheLocationDataSource provider below.
      this.locationCacheProvider = CoreModule_ProvideLocationCacheFactory.create(coreModuleParam, hawkLocationCacheProvider);
      this.cacheLocationDataSourceProvider = DoubleCheck.b(CacheLocationDataSource_Factory.create(locationCacheProvider));
      this.communeModelToEntityProvider = DoubleCheck.b(CommuneModelToEntity_Factory.create());
      this.regionModelToEntityProvider = DoubleCheck.b(RegionModelToEntity_Factory.create(communeModelToEntityProvider));
      // Mappers nest country, then region, then commune, so they are created from the innermost
      // outward.
      this.countryModelToEntityProvider = DoubleCheck.b(CountryModelToEntity_Factory.create(regionModelToEntityProvider));
      this.mediaResponseModelToEntityProvider = DoubleCheck.b(MediaResponseModelToEntity_Factory.create());
    }

    /**
     * Only the presenter field is injected, and every injection builds a new presenter chain.
     */
    private CategoryFragment injectCategoryFragmentMembers(CategoryFragment instance) {
      CategoryFragment_MembersInjector.injectPresenter(instance, categoryPresenter());
      return instance;
    }

    private BaseApiConfig baseApiConfigPublic() {
      // The public and private configs both use the SelfSignedClientFactory provider but go
      // through different module methods, public here and private below.
      return CoreModule_ProvideBaseApiConfigPublicFactory.proxyProvideBaseApiConfigPublic(coreModule, (SelfSignedClientFactory) selfSignedClientFactoryProvider.get());
    }

    private BaseApiConfig baseApiConfigPrivate() {
      return CoreModule_ProvideBaseApiConfigPrivateFactory.proxyProvideBaseApiConfigPrivate(coreModule, (SelfSignedClientFactory) selfSignedClientFactoryProvider.get());
    }

    private RetrofitSolraNorDataSource retrofitSolraNorDataSource() {
      // The SolraNor data source uses the private config, while the category source uses the
      // public one.
      return new RetrofitSolraNorDataSource(baseApiConfigPrivate());
    }

    private RetrofitCategoryDataSource retrofitCategoryDataSource() {
      // The Retrofit category source receives the CategoryCacheFactory as well as the public
      // config.
      return new RetrofitCategoryDataSource(baseApiConfigPublic(), (CategoryCacheFactory) categoryCacheFactoryProvider.get());
    }

    private UploadImageSolraNorDataRepository uploadImageSolraNorDataRepository() {
      // The repository pairs a new data source factory with the media-response mapper taken from
      // its provider.
      return new UploadImageSolraNorDataRepository(uploadImageSolraNorDataSourceFactory(), (MediaResponseModelToEntity) mediaResponseModelToEntityProvider.get());
    }

    private UploadImageSolraNorDataSourceFactory uploadImageSolraNorDataSourceFactory() {
      return new UploadImageSolraNorDataSourceFactory(retrofitSolraNorDataSource());
    }

    @Override
    public PostExecutionThread getPostExecutionThread() {
      // Returns whatever the postExecutionThreadProvider gives back, the same provider that the
      // category use case reads.
      return (PostExecutionThread) postExecutionThreadProvider.get();
    }

    @Override
    public void injectCategoryFragment(CategoryFragment categoryFragment) {
      // Mutates the given fragment in place; the instance returned by the helper is discarded.
      injectCategoryFragmentMembers(categoryFragment);
    }

    @Override
    public SolraNorRepository getSolraNorRepository() {
      // A new UploadImageSolraNorDataRepository, with its data source factory and Retrofit source,
      // is built on every call before the module method receives it.
      return CoreModule_ProvideSolraNorRepositoryFactory.proxyProvideSolraNorRepository(coreModule, uploadImageSolraNorDataRepository());
    }

    @Override
    public ThreadExecutor getThreadExecutor() {
      // Reads the same threadExecutorProvider that getCategoriesUseCase uses.
      return (ThreadExecutor) threadExecutorProvider.get();
    }
  }
}
