/*
 * Calls the fragment's initializeOf when the given account state is Loaded and ignores every other
 * state.
 */
package pt.soldatro.soldatro.solranor.v2

import pt.soldatro.legacy.models.AccountState

data class AccountStateChangeHandler(private val fragment: SolraNorFragment) {

    suspend operator fun invoke(value: AccountState) {
        if (value is AccountState.Loaded) {
            with(fragment) { initializeOf() }
        }
    }
}
