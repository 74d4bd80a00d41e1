/*
 * A sealed set of click actions; OpenWallet is its only case.
 */
package pt.soldatro.uicomponents.components.accountinfo

sealed class CJAccountInfoComponentAction {
    object OpenWallet : CJAccountInfoComponentAction()
}
