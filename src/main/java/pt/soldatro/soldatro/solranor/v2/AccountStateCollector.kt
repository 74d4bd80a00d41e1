/*
 * Reloads the fragment's account fields only when the account state reaches Loaded; other states
 * are ignored.
 */
package pt.soldatro.soldatro.solranor.v2

import pt.soldatro.legacy.models.AccountState

internal class AccountStateCollector(private val fragment: SolraNorFragment) {
    suspend operator fun invoke(value: AccountState) {
        if (value is AccountState.Loaded) {
            fragment.reloadAccountFields()
        }
    }
}
