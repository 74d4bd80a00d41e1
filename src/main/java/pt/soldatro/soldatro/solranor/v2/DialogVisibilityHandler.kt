/*
 * Opens the choice dialog on true; on false, dismisses any current dialog and nulls alertDialogOf,
 * so repeated hides do nothing.
 */
package pt.soldatro.soldatro.solranor.v2

internal data class DialogVisibilityHandler(private val fragment: SolraNorFragment) {

    suspend fun invokeWith(showDialog: Boolean) {
        with(fragment) {
            if (showDialog) {
                openChoiceDialog()
            } else {
                alertDialogOf?.dismiss()
                alertDialogOf = null
            }
        }
    }
}
