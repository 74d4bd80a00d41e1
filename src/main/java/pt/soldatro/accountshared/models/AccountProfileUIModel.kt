/*
 * Pairs optional profile info with an optional full location; either may be null.
 */
package pt.soldatro.accountshared.models

import pt.soldatro.global.core.models.ModelLocation

class AccountProfileUIModel(
    private val modelAccount: AccountProfileInfoUIModel?,
    private val location: ModelLocation?
) {

}
