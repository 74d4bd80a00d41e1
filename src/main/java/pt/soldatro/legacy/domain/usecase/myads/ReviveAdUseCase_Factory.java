/*
 * A Dagger Factory for ReviveAdUseCase that holds providers for the thread executor, the
 * post-execution thread and the my-ads repository, set once in its constructor.
 */
package pt.soldatro.legacy.domain.usecase.myads;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.repository.MyAdsRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReviveAdUseCase_Factory implements Factory<ReviveAdUseCase> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> threadProvider;

  private final Provider<MyAdsRepository> repositoryProvider;

  public ReviveAdUseCase_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> threadProvider,
      Provider<MyAdsRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.threadProvider = threadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReviveAdUseCase get() {
    // Each call obtains a value from every provider, in constructor-argument order, and builds a
    // new use case, so callers never receive a cached instance.
    return newInstance(executorProvider.get(), threadProvider.get(), repositoryProvider.get());
  }

  // Creates the use case from dependencies that are already resolved. Both this method and get()
  // end in the same constructor call.
  public static ReviveAdUseCase newInstance(ThreadExecutor executorProvider,
      PostExecutionThread threadProvider, MyAdsRepository repositoryProvider) {
    return new ReviveAdUseCase(executorProvider, threadProvider, repositoryProvider);
  }
}
