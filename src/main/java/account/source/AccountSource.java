package account.source;

import kotlinx.coroutines.flow.l0_2;

import pt.soldatro.accountprivate.models.ModelAccount;

/**
 * Source for accounts
 */
public interface AccountSource {

    /**
     * Callers observe accounts through the returned object instead of fetching them once.
     */
    l0_2<ModelAccount> observeAccounts();

}
