/*
 * Dagger-generated factory that returns a new UploadImageSolraNorUseCase from every get call. It
 * draws the executor, the post-execution thread and the SolraNor repository from their providers
 * at that moment. The static newInstance carries the constructor call, so get and direct callers
 * share one construction path. Arguments follow the constructor order: executor, thread,
 * repository.
 */
package pt.soldatro.legacy.domain.usecase.solranor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.repository.SolraNorRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UploadImageSolraNorUseCase_Factory implements Factory<UploadImageSolraNorUseCase> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> threadProvider;

  private final Provider<SolraNorRepository> repositoryProvider;

  public UploadImageSolraNorUseCase_Factory(Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> threadProvider,
      Provider<SolraNorRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.threadProvider = threadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UploadImageSolraNorUseCase get() {
    // Each call pulls fresh values from the providers, so the use case's dependencies reflect the
    // bindings at that moment.
    return newInstance(executorProvider.get(), threadProvider.get(), repositoryProvider.get());
  }

  public static UploadImageSolraNorUseCase newInstance(ThreadExecutor executor,
      PostExecutionThread thread, SolraNorRepository repository) {
    return new UploadImageSolraNorUseCase(executor, thread, repository);
  }
}
