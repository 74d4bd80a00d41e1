/*
 * Builds an AccountRepository on demand. Each get asks the AccountDataRepository provider for an
 * instance, hands it to CoreModule.bindAccountRepository and null-checks the result. The static
 * proxy makes the same call without needing a factory object.
 */
package pt.soldatro.legacy.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.account.AccountDataRepository;
import pt.soldatro.legacy.domain.repository.AccountRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoreModule_ProvideAccountRepositoryFactory implements Factory<AccountRepository> {
    private final CoreModule module;

    /**
     * Queried on every get, so whether the returned object is shared depends on that provider's
     * scoping.
     */
    private final Provider<AccountDataRepository> repositoryProvider;

    public CoreModule_ProvideAccountRepositoryFactory(CoreModule module, Provider<AccountDataRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    }

    @Override
    public AccountRepository get() {
    return proxyProvideAccountRepository(this.module, this.repositoryProvider.get());
    }

    public static AccountRepository proxyProvideAccountRepository(CoreModule instance, AccountDataRepository repository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returned null. A
    // null binding therefore fails here rather than later at the point of use.
    return (AccountRepository)Preconditions.checkNotNullFromProvides(instance.bindAccountRepository(repository));
    }
}
