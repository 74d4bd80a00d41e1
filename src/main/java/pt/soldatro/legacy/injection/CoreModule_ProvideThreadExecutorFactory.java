/*
 * Supplies Dagger with a ThreadExecutor by passing a JobExecutor from the injected provider to
 * CoreModule.bindThreadExecutor. get() feeds the static provideThreadExecutor, which throws if the
 * module returns null. DaggerCoreComponent reaches this factory through create, giving it its
 * job-executor provider.
 */
package pt.soldatro.legacy.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.executor.JobExecutor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideThreadExecutorFactory implements Factory<ThreadExecutor> {
  private final CoreModule module;

  private final Provider executorProvider;

  public CoreModule_ProvideThreadExecutorFactory(CoreModule module,
      Provider<JobExecutor> executorProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
  }

  @Override
  public ThreadExecutor get() {
    // The JobExecutor is fetched at each get(), so the module method is called once per get() on
    // this factory.
    return provideThreadExecutor(module, (JobExecutor) executorProvider.get());
  }

  public static CoreModule_ProvideThreadExecutorFactory create(CoreModule module,
      Provider executorProvider) {
    return new CoreModule_ProvideThreadExecutorFactory(module, executorProvider);
  }

  public static ThreadExecutor provideThreadExecutor(CoreModule instance, JobExecutor executor) {
    // The module method is bindThreadExecutor, while the static wrapper here is named
    // provideThreadExecutor; callers outside use the wrapper name.
    return Preconditions.checkNotNullFromProvides(instance.bindThreadExecutor(executor));
  }
}
