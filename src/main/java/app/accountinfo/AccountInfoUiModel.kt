/*
 * Holds the component's display data; empty() gives blank texts, a plain-text third header and no
 * action.
 */
package app.accountinfo

class AccountInfoUiModel(
    val value: String,
    val title: String,
    val description: String,
    val header3IsButton: Boolean,
    val action: AccountInfoAction?
) {
    companion object UiModelFactory {
        fun empty() = AccountInfoUiModel("", "", "", false, null)
    }
}
