/*
 * A callback contract through which the component reports which click action fired.
 */
package pt.soldatro.uicomponents.components.accountinfo

interface CJAccountInfoComponentListener {
    fun onClickAction(clickAction: CJAccountInfoComponentAction)
}
