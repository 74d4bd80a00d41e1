/*
 * Shows the draft dialog when the value is true. When false, it dismisses the dialog and drops the
 * fragment's reference to it.
 */
package pt.soldatro.soldatro.solranor.v2

internal class DraftDialogVisibleCollector(private val fragment: SolraNorFragment) {
    suspend operator fun invoke(value: Boolean) {
        if (value) {
            fragment.showClassifiedDraftDialog()
        } else {
            fragment.draftDialog?.dismiss()
            fragment.draftDialog = null
        }
    }
}
