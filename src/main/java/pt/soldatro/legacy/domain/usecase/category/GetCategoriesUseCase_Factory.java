/*
 * Dagger-generated factory that builds a new GetCategoriesUseCase on each get call. It takes the
 * post-execution thread, executor and category repository from their providers. The thread comes
 * before the executor here, matching this use case's constructor rather than the account
 * factories. newInstance holds the constructor call, and get delegates to it.
 */
package pt.soldatro.legacy.domain.usecase.category;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.repository.CategoryRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetCategoriesUseCase_Factory implements Factory<GetCategoriesUseCase> {
  private final Provider<PostExecutionThread> threadProvider;

  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<CategoryRepository> repositoryProvider;

  public GetCategoriesUseCase_Factory(Provider<PostExecutionThread> threadProvider,
      Provider<ThreadExecutor> executorProvider,
      Provider<CategoryRepository> repositoryProvider) {
    this.threadProvider = threadProvider;
    this.executorProvider = executorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetCategoriesUseCase get() {
    // Swapping the first two arguments would not compile, since the thread and executor types
    // differ, so the order is checked by type.
    return newInstance(threadProvider.get(), executorProvider.get(), repositoryProvider.get());
  }

  public static GetCategoriesUseCase newInstance(PostExecutionThread thread,
      ThreadExecutor executor, CategoryRepository repository) {
    return new GetCategoriesUseCase(thread, executor, repository);
  }
}
