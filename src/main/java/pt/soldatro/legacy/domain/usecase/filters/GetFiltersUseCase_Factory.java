/*
 * A Dagger Factory for GetFiltersUseCase that holds one provider per constructor argument: the
 * thread executor, the post-execution thread and the filters repository.
 */
package pt.soldatro.legacy.domain.usecase.filters;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.repository.NewFiltersRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetFiltersUseCase_Factory implements Factory<GetFiltersUseCase> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> threadProvider;

  private final Provider<NewFiltersRepository> repositoryProvider;

  public GetFiltersUseCase_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> threadProvider,
      Provider<NewFiltersRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.threadProvider = threadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetFiltersUseCase get() {
    // Resolves all three providers on every call, in constructor-argument order, and returns a new
    // use case each time, since no instance is stored.
    return newInstance(executorProvider.get(), threadProvider.get(), repositoryProvider.get());
  }

  // Lets callers build the use case directly from resolved dependencies. Argument order must match
  // the constructor: executor, post-execution thread, repository.
  public static GetFiltersUseCase newInstance(ThreadExecutor executorProvider,
      PostExecutionThread threadProvider, NewFiltersRepository repositoryProvider) {
    return new GetFiltersUseCase(executorProvider, threadProvider, repositoryProvider);
  }
}
