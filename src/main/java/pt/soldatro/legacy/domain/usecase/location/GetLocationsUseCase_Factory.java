/*
 * A Dagger Factory for GetLocationsUseCase. Its three providers, for the thread executor, the
 * post-execution thread and the location repository, are fixed at construction and kept in final
 * fields.
 */
package pt.soldatro.legacy.domain.usecase.location;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.repository.LocationRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetLocationsUseCase_Factory implements Factory<GetLocationsUseCase> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> threadProvider;

  private final Provider<LocationRepository> repositoryProvider;

  public GetLocationsUseCase_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> threadProvider,
      Provider<LocationRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.threadProvider = threadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetLocationsUseCase get() {
    // Every call pulls a value from each provider, executor first, then thread, then repository,
    // and constructs a new use case, so this factory never reuses an instance.
    return newInstance(executorProvider.get(), threadProvider.get(), repositoryProvider.get());
  }

  // Builds the use case straight from resolved dependencies in the constructor's own order. get()
  // routes through this method after resolving its providers.
  public static GetLocationsUseCase newInstance(ThreadExecutor executorProvider,
      PostExecutionThread threadProvider, LocationRepository repositoryProvider) {
    return new GetLocationsUseCase(executorProvider, threadProvider, repositoryProvider);
  }
}
