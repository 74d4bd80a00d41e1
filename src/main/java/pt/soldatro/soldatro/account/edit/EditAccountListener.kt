/*
 * Declares a single callback that receives a flag telling whether the account was updated.
 */
package pt.soldatro.soldatro.account.edit

interface EditAccountListener {
    fun onAccountUpdated(didUpdateAccount: Boolean)
}
