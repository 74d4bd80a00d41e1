/*
 * Defines the actions the account info button can report; NoAction is the only one here.
 */
package app.accountinfo

sealed class AccountInfoAction {
    object NoAction : AccountInfoAction()
}
