/*
 * Dagger-generated factory that builds a new GetMyAccountUseCase on each get call. It pulls the
 * executor, the post-execution thread and the account repository from their providers. The static
 * newInstance makes the constructor call, so get and any direct caller build the use case the same
 * way. Its argument order matches the constructor, with the executor before the thread.
 */
package pt.soldatro.legacy.domain.usecase.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.repository.AccountRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetMyAccountUseCase_Factory implements Factory<GetMyAccountUseCase> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> threadProvider;

  private final Provider<AccountRepository> repositoryProvider;

  public GetMyAccountUseCase_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> threadProvider,
      Provider<AccountRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.threadProvider = threadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetMyAccountUseCase get() {
    // Each provider is queried again on every call; whether it hands back a shared instance
    // depends on how it was bound.
    return newInstance(executorProvider.get(), threadProvider.get(), repositoryProvider.get());
  }

  public static GetMyAccountUseCase newInstance(ThreadExecutor executor,
      PostExecutionThread thread, AccountRepository repository) {
    return new GetMyAccountUseCase(executor, thread, repository);
  }
}
