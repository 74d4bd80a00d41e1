/*
 * Exposes accounts as a StateFlow, so observers read the current ModelAccount and then each
 * update.
 */
package account.source;

import kotlinx.coroutines.flow.StateFlow;

import pt.soldatro.accountprivate.models.ModelAccount;

/**
 * Source for accounts
 */
public interface AccountSource {

    StateFlow<ModelAccount> observeAccounts();

}
