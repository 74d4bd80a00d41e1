package app.accountinfo

class AccountInfoUiModel(
    val header1: String,
    val header2: String,
    val header3: String,
    val header3IsButton: Boolean,
    val action: AccountInfoAction?
) {
    companion object UiModelFactory {
        /**
         * All texts blank, header3 shown as plain text, and no action.
         */
        fun empty() = AccountInfoUiModel("", "", "", false, null)
    }
}
