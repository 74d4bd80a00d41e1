/*
 * A Dagger Factory that creates GetMyAdsUseCase from providers of the thread executor, the
 * post-execution thread and the my-ads repository, all stored as final fields.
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
public final class GetMyAdsUseCase_Factory implements Factory<GetMyAdsUseCase> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> threadProvider;

  private final Provider<MyAdsRepository> repositoryProvider;

  public GetMyAdsUseCase_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> threadProvider,
      Provider<MyAdsRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.threadProvider = threadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetMyAdsUseCase get() {
    // Resolves the three providers on each call, in executor, thread and repository order, and
    // returns a newly constructed use case rather than a shared one.
    return newInstance(executorProvider.get(), threadProvider.get(), repositoryProvider.get());
  }

  // Static construction path for callers that already hold the dependencies. It takes them in the
  // constructor's order and calls it directly.
  public static GetMyAdsUseCase newInstance(ThreadExecutor executorProvider,
      PostExecutionThread threadProvider, MyAdsRepository repositoryProvider) {
    return new GetMyAdsUseCase(executorProvider, threadProvider, repositoryProvider);
  }
}
