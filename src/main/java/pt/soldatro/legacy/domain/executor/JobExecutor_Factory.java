/*
 * Dagger factory for JobExecutor. The create method returns one shared factory, which the holder
 * class builds lazily on first access. Each get call builds a new JobExecutor, and get itself
 * never caches one.
 */
package pt.soldatro.legacy.domain.executor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class JobExecutor_Factory implements Factory<JobExecutor> {
  private static final class InstanceHolder {
    private static final JobExecutor_Factory INSTANCE = new JobExecutor_Factory();
  }

  public static JobExecutor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JobExecutor newInstance() {
    return new JobExecutor();
  }

  @Override
  public JobExecutor get() {
    return newInstance();
  }
}
