/*
 * A Dagger Factory that builds GetFiltersCarbrandUseCase from three providers held in final
 * fields: one for the thread executor, one for the post-execution thread and one for the filters
 * repository.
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
public final class GetFiltersCarbrandUseCase_Factory implements Factory<GetFiltersCarbrandUseCase> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> threadProvider;

  private final Provider<NewFiltersRepository> repositoryProvider;

  public GetFiltersCarbrandUseCase_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> threadProvider,
      Provider<NewFiltersRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.threadProvider = threadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetFiltersCarbrandUseCase get() {
    // Each call asks every provider for a value, in executor, thread and repository order, then
    // constructs a fresh use case. Nothing is cached here, so two calls give two distinct
    // instances.
    return newInstance(executorProvider.get(), threadProvider.get(), repositoryProvider.get());
  }

  // Builds the use case from dependencies that are already resolved, without any providers. get()
  // delegates here, so both paths share one constructor call.
  public static GetFiltersCarbrandUseCase newInstance(ThreadExecutor executorProvider,
      PostExecutionThread threadProvider, NewFiltersRepository repositoryProvider) {
    return new GetFiltersCarbrandUseCase(executorProvider, threadProvider, repositoryProvider);
  }
}
